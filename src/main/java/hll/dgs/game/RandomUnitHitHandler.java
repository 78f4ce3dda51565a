package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.SelectListener;

@SuppressWarnings("unused")
final class RandomUnitHitHandler implements SelectListener {
	final LevelScene scene;
	RandomUnitHitHandler(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onSelect(Enemy item) {
		scene.gauge.addProgress(-item.range);
		item.damage(scene.player.getRankInterval());
	}
}
