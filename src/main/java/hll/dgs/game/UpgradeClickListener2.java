/*
 * Handles the shop's upgrade button. It refuses with a toast when the selected item is already at
 * its top level or the player lacks gold. Otherwise it charges the cost of the item chosen by the
 * shop's stage and slot, raises that item's level by one and calls gameData.advance with a code
 * for it. It then saves and refreshes the shop labels and money display.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class UpgradeClickListener2 implements Callback {
    final ShopScene owner;

    UpgradeClickListener2(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Max level is tested first, so an item at its cap reports that even when money is also
        // short.
        if (this.owner.isMaxLevel()) {
            ShopScene.showToast(this.owner, "alread upgrade max Lv.");
        } else if (!this.owner.hasGoldForUpgrade()) {
            ShopScene.showToast(this.owner, "Not enough money.");
        } else {
            // Stage 1 covers the thunder, meteor, flame and ice skills; stage 2 covers the three units
            // and the wall. In both, slots 0 to 3 pick the stat.
            switch (this.owner.stage) {
                // All eight branches keep the same order: deduct the cost, raise the level, then
                // call advance with a code of its own (20 to 23 in stage 1, 16 to 19 in stage 2).
                case (byte) 1:
                    switch (this.owner.slot) {
                        case (byte) 0:
                            // The cost getter is called while the level still has its old value,
                            // before the increment on the next line.
                            this.owner.gameData.money -= this.owner.gameData.getThunderCost();
                            this.owner.gameData.thunderLevel++;
                            this.owner.gameData.advance((byte) 20);
                            break;
                        case (byte) 1:
                            this.owner.gameData.money -= this.owner.gameData.getMeteorCost();
                            this.owner.gameData.meteorLevel++;
                            this.owner.gameData.advance((byte) 22);
                            break;
                        case (byte) 2:
                            this.owner.gameData.money -= this.owner.gameData.getFireCost();
                            this.owner.gameData.fireLevel++;
                            this.owner.gameData.advance((byte) 21);
                            break;
                        case (byte) 3:
                            this.owner.gameData.money -= this.owner.gameData.getIceCost();
                            this.owner.gameData.iceLevel++;
                            this.owner.gameData.advance((byte) 23);
                            break;
                    }
                    // This outer break is needed after the inner switch so that stage 1 does not
                    // fall into the stage 2 branch.
                    break;
                case (byte) 2:
                    switch (this.owner.slot) {
                        case (byte) 0:
                            this.owner.gameData.money -= this.owner.gameData.getDwarfCost();
                            this.owner.gameData.dwarfLevel++;
                            this.owner.gameData.advance((byte) 18);
                            break;
                        case (byte) 1:
                            this.owner.gameData.money -= this.owner.gameData.getHumanCost();
                            this.owner.gameData.humanLevel++;
                            this.owner.gameData.advance((byte) 17);
                            break;
                        case (byte) 2:
                            this.owner.gameData.money -= this.owner.gameData.getElfCost();
                            this.owner.gameData.elfLevel++;
                            this.owner.gameData.advance((byte) 16);
                            break;
                        case (byte) 3:
                            this.owner.gameData.money -= this.owner.gameData.getWallCost();
                            this.owner.gameData.wallLevel++;
                            this.owner.gameData.advance((byte) 19);
                            break;
                    }
                    break;
            }
            // Saving after the switch stores the new money and level, and the label updates then
            // show the reduced balance.
            this.owner.gameData.save();
            this.owner.refreshLabels();
            this.owner.valueLabel.setText(Integer.valueOf(this.owner.gameData.money));
            ShopScene.showToast(this.owner, "Upgraded successfully");
        }
    }
}
