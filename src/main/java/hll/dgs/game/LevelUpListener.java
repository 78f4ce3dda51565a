package hll.dgs.game;

import valritia.yk.ui.ButtonListener;

/**
 * Moves the selection one slot right, up to the last slot of the current stage.
 */
final class LevelUpListener
        implements ButtonListener {
    final UpgradeScene scene;

    LevelUpListener(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick() {
        if(this.scene.canMoveRight()) {
            ++this.scene.slot;
            this.scene.refreshSelection();
        }

    }
}
