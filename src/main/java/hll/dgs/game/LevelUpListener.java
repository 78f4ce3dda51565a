/*
 * Callback that, when canMoveRight allows it, raises the scene's slot by one and rebuilds the
 * selection through refreshSelection; the upper bound depends on the stage.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class LevelUpListener
        implements Callback {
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
