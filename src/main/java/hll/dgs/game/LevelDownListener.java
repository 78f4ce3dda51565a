/*
 * Callback that, when canMoveLeft allows it, lowers the scene's slot by one and rebuilds the
 * selection through refreshSelection.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class LevelDownListener
        implements Callback {
    final UpgradeScene scene;

    LevelDownListener(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick() {
        if(this.scene.canMoveLeft()) {
            --this.scene.slot;
            this.scene.refreshSelection();
        }

    }
}
