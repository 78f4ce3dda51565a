package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class ScreenRefreshAction2 implements Callback {
	final LevelScene scene;
	ScreenRefreshAction2(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void call(SpriteNode target) {
		scene.spawnRandomEnemy();
	}
}
