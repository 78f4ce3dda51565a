/*
 * Callback that effect classes invoke with the enemy whose attack animation finished.
 */
package game.enemy;

public interface AttackListener {
	public abstract void onAttack(Enemy attacker);
}
