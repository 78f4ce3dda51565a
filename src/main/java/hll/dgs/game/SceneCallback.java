package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Delayed callback queued by the two-argument constructor; it opens the purchase list through the
 * static openShopDialog.
 */
final class SceneCallback
        implements Callback {
    final UpgradeScene scene;

    SceneCallback(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode s) {
        UpgradeScene.openShopDialog();
    }
}
