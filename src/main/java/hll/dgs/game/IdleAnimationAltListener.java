package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Menu callback that starts the alternate idle animation on the owning scene.
 */
final class IdleAnimationAltListener implements Callback {
    final MainScene owner;

    IdleAnimationAltListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        owner.openAchievements();
    }
}
