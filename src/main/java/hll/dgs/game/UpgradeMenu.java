/*
 * Menu of the upgrade screen's buttons, which subscribes itself to TouchDispatcher with a second
 * argument of 0.
 */
package hll.dgs.game;

import touch.TouchDispatcher;
import valritia.yk.ui.ItemMenu;

final class UpgradeMenu
        extends ItemMenu {
    final UpgradeScene scene;

    UpgradeMenu(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void registerInput() {
        TouchDispatcher.getInstance().addListener(this, 0);
    }
}
