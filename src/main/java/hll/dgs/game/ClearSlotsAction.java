/*
 * Callback that plays the given BoardRow and then clears the selection in each of the scene's four
 * lanes, first to fourth.
 */
package hll.dgs.game;

import game.enemy.BoardRow;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class ClearSlotsAction implements Callback {
	final LevelScene scene;
	private final BoardRow row;
	ClearSlotsAction(LevelScene scene, BoardRow item){
		this.scene = scene;
		this.row = item;
	}

	@Override
	public final void call(SpriteNode target) {
		// playAll runs first, while the lanes still hold their selection.
		row.playAll();
		LevelScene.clearSelection(scene.laneFirst);
		LevelScene.clearSelection(scene.laneSecond);
		LevelScene.clearSelection(scene.laneThird);
		LevelScene.clearSelection(scene.laneFourth);
	}
}
