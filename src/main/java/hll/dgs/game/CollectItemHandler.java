/*
 * Reacts to an enemy's death by spawning its drop, updating the scene's kill count and reward
 * total, crediting the player, dropping the enemy from the tracked list and scheduling
 * CollectItemDelayedAction after a 0.1 delay.
 */
package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.DeathListener;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;

import java.util.Vector;

@SuppressWarnings("unused")
final class CollectItemHandler implements DeathListener {
	final LevelScene scene;
	/**
	 * Raw Vector passed in by the caller; onDeath removes the dead enemy, and removing one that is
	 * not in it changes nothing.
	 */
	private final Vector items;
	CollectItemHandler(LevelScene scene, Vector items){
		this.scene = scene;
		this.items = items;
	}

	@Override
	public final void onDeath(Enemy item) {
		scene.spawnDrop(item);
		++scene.killCount;
		scene.killRewards += item.reward;
		scene.player.countKill();
		items.remove(item);
		scene.bindAction(Sequence.create(Delay.create(0.1f), CallbackAction.create(new CollectItemDelayedAction(this))));
	}
}
