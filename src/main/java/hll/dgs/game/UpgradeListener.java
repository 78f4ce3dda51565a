/*
 * Handles ShopScene tab-0 purchases. selectTab attaches it to the action button, and it spends
 * gameData.money, raises one consumable count and saves.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Purchase handler for tab 0. It charges the cost shown for the selected slot: 1000 for slots 0
 * and 1, 2000 for slot 2.
 */
final class UpgradeListener implements Callback {
    final ShopScene screen;

    UpgradeListener(ShopScene shopScene) {
        screen = shopScene;
    }

    @Override
    public final void onClick() {
        // The test is a strict less-than, so gold equal to the price buys: money 2000 on slot 2
        // leaves 0.
        if (screen.gameData.money < ShopScene.upgradeCosts[screen.slot]) {
            ShopScene.showToast(screen, "Not enough gold.");
            return;
        }
        screen.gameData.money -= ShopScene.upgradeCosts[screen.slot];
        switch (screen.slot) {
            case 0:
                screen.gameData.healCount++;
                break;
            case 1:
                screen.gameData.magicCount++;
                break;
            case 2:
                screen.gameData.cooldownCount++;
                break;
            default:
                break;
        }
        // The save happens before the money label is redrawn, so the shown total matches what was
        // saved.
        screen.gameData.save();
        screen.valueLabel.setText(Integer.valueOf(screen.gameData.money));
        ShopScene.showToast(screen, "Buying success.");
    }
}
