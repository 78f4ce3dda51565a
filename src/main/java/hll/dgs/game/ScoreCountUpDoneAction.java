/*
 * Last step of the level clock: runs 3 units after the scene is cleared and ends the level with
 * true.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class ScoreCountUpDoneAction implements Callback {
	final ScoreCountUpAction action;
	ScoreCountUpDoneAction(ScoreCountUpAction action){
		this.action = action;
	}

	@Override
	public final void call(SpriteNode target) {
		action.scene.endLevel(true);
	}
}
