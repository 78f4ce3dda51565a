/*
 * Callback that spawns one random enemy in the scene each time an action runs it.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class WaveUnitSpawnAction implements Callback {
	final LevelScene scene;
	WaveUnitSpawnAction(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void call(SpriteNode target) {
		scene.spawnRandomEnemy();
	}
}
