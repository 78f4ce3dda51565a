/*
 * Defers each unlocked achievement by wrapping it in an AchievementTask and adding that to the
 * upgrade screen's pendingActions instead of showing it at once.
 */
package hll.dgs.game;

final class UpgradeAchievementListener implements AchievementListener {
    final UpgradeScene screen;

    UpgradeAchievementListener(UpgradeScene upgradeScene) {
        screen = upgradeScene;
    }

    @Override
    public final void onUnlocked(Achievement achievement) {
        screen.pendingActions.add(new AchievementTask(this, achievement));
    }
}
