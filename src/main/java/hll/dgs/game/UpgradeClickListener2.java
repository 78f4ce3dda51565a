package hll.dgs.game;

import valritia.game.ui.Callback;

final class UpgradeClickListener2 implements Callback {
    final ShopScene owner;

    UpgradeClickListener2(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Max-level is checked before cost, so a maxed stat always reports the max-level message
        // even when gold is short.
        if (this.owner.isMaxLevel()) {
            ShopScene.showMessage(this.owner, "alread upgrade max Lv.");
        } else if (!this.owner.canAfford()) {
            ShopScene.showMessage(this.owner, "Not enough money.");
        } else {
            // Stage 1 covers attack, hp, defense and speed; stage 2 covers crit, dodge, luck and
            // regen. In both, slots 0 to 3 pick the stat.
            switch (this.owner.stage) {
                case (byte) 1:
                    switch (this.owner.slot) {
                        case (byte) 0:
                            // The cost is read before the level is raised, so the player pays the
                            // price of the current level.
                            this.owner.gameData.gold -= this.owner.gameData.attackCost();
                            this.owner.gameData.attackLevel++;
                            // Each stat reports its own upgrade code, and the codes are not in
                            // slot order.
                            this.owner.gameData.markUpgrade((byte) 20);
                            break;
                        case (byte) 1:
                            this.owner.gameData.gold -= this.owner.gameData.hpCost();
                            this.owner.gameData.hpLevel++;
                            this.owner.gameData.markUpgrade((byte) 22);
                            break;
                        case (byte) 2:
                            this.owner.gameData.gold -= this.owner.gameData.defenseCost();
                            this.owner.gameData.defenseLevel++;
                            this.owner.gameData.markUpgrade((byte) 21);
                            break;
                        case (byte) 3:
                            this.owner.gameData.gold -= this.owner.gameData.speedCost();
                            this.owner.gameData.speedLevel++;
                            this.owner.gameData.markUpgrade((byte) 23);
                            break;
                    }
                    break;
                case (byte) 2:
                    switch (this.owner.slot) {
                        case (byte) 0:
                            this.owner.gameData.gold -= this.owner.gameData.critCost();
                            this.owner.gameData.critLevel++;
                            this.owner.gameData.markUpgrade((byte) 18);
                            break;
                        case (byte) 1:
                            this.owner.gameData.gold -= this.owner.gameData.dodgeCost();
                            this.owner.gameData.dodgeLevel++;
                            this.owner.gameData.markUpgrade((byte) 17);
                            break;
                        case (byte) 2:
                            this.owner.gameData.gold -= this.owner.gameData.luckCost();
                            this.owner.gameData.luckLevel++;
                            this.owner.gameData.markUpgrade((byte) 16);
                            break;
                        case (byte) 3:
                            this.owner.gameData.gold -= this.owner.gameData.regenCost();
                            this.owner.gameData.regenLevel++;
                            this.owner.gameData.markUpgrade((byte) 19);
                            break;
                    }
                    // With any other stage or slot nothing is charged, yet the save and the
                    // success message still run.
                    break;
            }
            // Saving happens only after gold and level have both changed, so the two are stored
            // together.
            this.owner.gameData.save();
            this.owner.refreshLabels();
            // The gold display is refreshed separately from the stat labels.
            this.owner.valueLabel.setValue(Integer.valueOf(this.owner.gameData.gold));
            ShopScene.showMessage(this.owner, "Upgraded successfully");
        }
    }
}
