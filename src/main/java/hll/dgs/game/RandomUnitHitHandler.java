/*
 * Applies the same two steps as PlayerHitHandler on each attack: the gauge drops by the enemy's
 * damage and the enemy takes the player's wall damage.
 */
package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.AttackListener;

@SuppressWarnings("unused")
final class RandomUnitHitHandler implements AttackListener {
	final LevelScene scene;
	RandomUnitHitHandler(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onAttack(Enemy item) {
		scene.gauge.addProgress(-item.attackDamage);
		item.damage(scene.player.getWallDamage());
	}
}
