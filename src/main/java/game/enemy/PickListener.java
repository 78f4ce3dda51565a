package game.enemy;

/**
 * Gets the enemy picked by the player; this package has no caller for it.
 */
public interface PickListener {
    
	public abstract void onPick(Enemy bk);
}
