package game.enemy;

/**
 * Gets the enemy once its death animation has finished, just before it leaves its parent.
 */
public interface DeathListener {
    
	/**
	 * Called while the enemy still has its parent.
	 */
	public abstract void onDeath(Enemy enemy);
}
