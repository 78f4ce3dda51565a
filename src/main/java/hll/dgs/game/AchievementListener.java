/*
 * Callback that Achievement.addProgress invokes once, on the call whose progress reaches the goal.
 */
package hll.dgs.game;

public interface AchievementListener {
    void onUnlocked(Achievement achievement);
}
