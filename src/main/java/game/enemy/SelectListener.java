package game.enemy;

/**
 * Gets the enemy whose effect has finished; the effect callbacks in this package call it.
 */
public interface SelectListener {
	public abstract void onSelect(Enemy bd);
}
