/*
 * Callback that calls LevelScene.highlightNear with the given BoardRow on each of the scene's four
 * lanes, first to fourth.
 */
package hll.dgs.game;

import game.enemy.BoardRow;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class SetSlotsAction implements Callback {
	final LevelScene scene;
	/**
	 * Fixed at construction; the same row is passed to every lane.
	 */
	private final BoardRow row;
	SetSlotsAction(LevelScene scene, BoardRow item){
		this.scene = scene;
		this.row = item;
	}

	@Override
	public final void call(SpriteNode target) {
		LevelScene.highlightNear(scene.laneFirst, row);
		LevelScene.highlightNear(scene.laneSecond, row);
		LevelScene.highlightNear(scene.laneThird, row);
		LevelScene.highlightNear(scene.laneFourth, row);
	}
}
