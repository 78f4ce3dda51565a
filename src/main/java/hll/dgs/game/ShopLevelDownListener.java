package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Shop button that moves the slot down by one.
 */
final class ShopLevelDownListener implements Callback {
    final ShopScene owner;

    ShopLevelDownListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // While the shop guide is shown, any click moves the shop to phase 2 and hides the choices,
        // whether or not the slot changes.
        if (this.owner.gameData.guideShown) {
            this.owner.phase = (byte) 2;
            this.owner.mainIcon.setZOrder(100.0f);
            this.owner.hideChoices();
        }
        // The slot is only decremented when the owner allows moving left, which keeps it from
        // dropping below its first value.
        if (this.owner.canMoveLeft()) {
            ShopScene scene = this.owner;
            ShopScene current = this.owner;
            byte slot = current.slot;
            // scene and current are the same owner. The byte subtraction wraps from -128 to 127,
            // so canMoveLeft is the only bound on the slot.
            current.slot = (byte) (slot - 1);
            scene.refreshIcons();
        }
    }
}
