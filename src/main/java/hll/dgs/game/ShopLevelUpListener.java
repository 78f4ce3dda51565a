/*
 * Moves the shop selection one slot forward. While the guide is showing, a click first switches
 * the shop to phase 2 and hides the choices. The slot then rises by one, and the icons are
 * redrawn, only when canAdvance allows it.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class ShopLevelUpListener implements Callback {
    final ShopScene owner;

    ShopLevelUpListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        if (this.owner.gameData.guideShown) {
            this.owner.phase = (byte) 2;
            this.owner.hideChoices();
        }
        if (this.owner.canAdvance()) {
            ShopScene scene = this.owner;
            ShopScene current = this.owner;
            byte slot = current.slot;
            current.slot = (byte) (slot + 1);
            scene.refreshIcons();
        }
    }
}
