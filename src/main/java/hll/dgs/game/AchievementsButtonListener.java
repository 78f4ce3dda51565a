package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Menu callback that opens the achievements gallery from the owning scene.
 */
final class AchievementsButtonListener implements Callback {
    final MainScene owner;

    AchievementsButtonListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        // Goes through the owner instance, so owner must be set.
        owner.openAchievements();
    }
}
