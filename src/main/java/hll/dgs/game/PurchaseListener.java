/*
 * Handles UpgradeScene purchases through its static player and prices, then saves the result and
 * updates the gold label.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Click handler for the buy button in UpgradeScene. It charges the price shown for the selected
 * slot and raises that slot's level.
 */
final class PurchaseListener implements Callback {
    final UpgradeScene screen;

    PurchaseListener(UpgradeScene upgradeScene) {
        screen = upgradeScene;
    }

    @Override
    public final void onClick() {
        // The test is a strict less-than, so exact gold is enough: money 300 with a price of 300
        // buys and leaves 0.
        if (UpgradeScene.player.money < UpgradeScene.prices[screen.slot]) {
            UpgradeScene.showToast(screen, "Not enough gold.");
            return;
        }
        UpgradeScene.player.money -= UpgradeScene.prices[screen.slot];
        switch (screen.slot) {
            case 0:
                UpgradeScene.player.healCount++;
                break;
            case 1:
                UpgradeScene.player.magicCount++;
                break;
            case 2:
                UpgradeScene.player.cooldownCount++;
                break;
            default:
                break;
        }
        // LevelScene is flagged before the save, so the gold label and toast reflect a total that
        // is already saved.
        LevelScene.reloadPending = true;
        UpgradeScene.player.save();
        screen.goldLabel.setText(Integer.valueOf(UpgradeScene.player.money));
        UpgradeScene.showToast(screen, "Buying success");
    }
}
