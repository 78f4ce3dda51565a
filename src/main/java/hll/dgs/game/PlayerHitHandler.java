package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.SelectListener;

@SuppressWarnings("unused")
final class PlayerHitHandler implements SelectListener {
	final LevelScene scene;
	PlayerHitHandler(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onSelect(Enemy item) {
		scene.gauge.addProgress(-item.attackDamage);
		item.damage(scene.player.getWallDamage());
	}
}
