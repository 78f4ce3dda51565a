/*
 * Second half of DelayedRestartAction: once its delay ends, it pauses the level of the scene held
 * by that action.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class DelayedRestartStep implements Callback {
	final DelayedRestartAction action;
	DelayedRestartStep(DelayedRestartAction action){
		this.action = action;
	}

	@Override
	public final void call(SpriteNode target) {
		action.scene.pauseLevel();
	}
}
