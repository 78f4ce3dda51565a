/*
 * Tracks one achievement's progress toward a goal and saves only that count in SharedPreferences,
 * under a key built from the id. addProgress caps progress at goal and calls the listener once, on
 * the call that reaches it. load rebuilds the unlocked flag from the stored count and does not
 * notify.
 */
package hll.dgs.game;

import android.content.SharedPreferences;

public final class Achievement {
    private int id;
    private byte type;
    private boolean unlocked;
    private short reward;
    private int goal;
    private int progress;
    private AchievementListener listener;

    private Achievement(int id, byte type, int goal, int reward) {
        this.id = id;
        this.type = type;
        this.goal = goal;
        this.reward = (short) reward;
        this.unlocked = false;
        this.progress = 0;
    }

    // the last argument is not used
    public Achievement(int id, byte type, int goal, int reward, byte extra) {
        this(id, type, goal, reward);
    }

    public final int getId() {
        return id;
    }

    public final void addProgress(int amount) {
        if (!unlocked) {
            progress += amount;
            // Example: goal 5, progress 3, amount 4 gives 7, capped to 5, so unlocked turns true
            // and the guard above ignores later calls.
            progress = Math.min(progress, goal);
            unlocked = progress == goal;

            if (unlocked) {
                if (listener != null) {
                    listener.onUnlocked(this);
                }
            }
        }
    }

    public final void save(SharedPreferences.Editor e) {
        e.putInt("ach_" + id + "_c", progress);
    }

    public final void load(SharedPreferences prefs) {
        // A missing key reads as 0. After the cap, a stored count at or above goal restores the
        // achievement as unlocked.
        progress = prefs.getInt("ach_" + id + "_c", 0);
        progress = Math.min(progress, goal);
        unlocked = progress == goal;
    }

    public final void setListener(AchievementListener listener) {
        this.listener = listener;
    }

    public final byte getType() {
        return type;
    }

    public final boolean isUnlocked() {
        return unlocked;
    }

    public final short getReward() {
        return reward;
    }
}
