package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Menu callback that forwards the click to MainScene.buildMatrix.
 */
final class BuildMatrixListener implements Callback {
    final MainScene owner;

    BuildMatrixListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        owner.buildMatrix();
    }
}
