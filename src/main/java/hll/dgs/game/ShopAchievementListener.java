/*
 * Does not show the unlock at once; it queues an AchievementUnlocker in the shop's pendingTasks,
 * and that task runs the popup and the PSGN report.
 */
package hll.dgs.game;

final class ShopAchievementListener implements AchievementListener {
    final ShopScene owner;

    ShopAchievementListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onUnlocked(Achievement achievement) {
        this.owner.pendingTasks.add(new AchievementUnlocker(this, achievement));
    }
}
