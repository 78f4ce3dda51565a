/*
 * Calls the shop's upgrade and item listeners directly on a ShopScene, setting stage, slot and
 * GameData fields by hand. It then checks the toast, the money and levels in memory, and what was
 * saved.
 */
package hll.dgs.game;

import static org.junit.Assert.assertEquals;

import game.main.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valritia.game.GameHost;

/** The shop's upgrade button: max level first, then gold, then the upgrade itself. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void upgradeChargesTheCostOfTheCurrentLevelAndRaisesIt() {
        GameHost host = GameHost.start();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        GameData data = shop.gameData;
        UpgradeClickListener2 upgrade = new UpgradeClickListener2(shop);
        // Stage 1, slot 1 at meteor level 1 costs 300: money goes from 1000 to 700 and the level
        // to 2, and the new level is saved.
        shop.stage = 1;
        shop.slot = 1;
        data.money = 1000;
        data.meteorLevel = 1;

        upgrade.onClick();
        assertEquals("Upgraded successfully", host.toast());
        assertEquals(1000 - 300, data.money);
        assertEquals(2, data.meteorLevel);
        assertEquals(2, GameData.loadInstance().meteorLevel);

        // 400 gold is too little for the next step, so the level stays at 2.
        data.money = 400;
        upgrade.onClick();
        assertEquals("Not enough money.", host.toast());
        assertEquals(2, data.meteorLevel);

        shop.stage = 2;
        shop.slot = 3;
        data.money = 100000;
        // Wall level 10 counts as the maximum; the refusal comes before any charge, so the money
        // stays at 100000.
        data.wallLevel = 10;
        upgrade.onClick();
        assertEquals("alread upgrade max Lv.", host.toast());
        assertEquals(100000, data.money);
    }

    @Test
    public void itemIsBoughtForThePriceShownForItsSlot() {
        GameHost host = GameHost.start();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        GameData data = shop.gameData;
        shop.stage = 0;
        shop.slot = 2;
        // Slot 2 of stage 0 costs 2000 here: 2500 falls to 500 and the cooldown count rises by
        // one. A second buy with 500 is refused.
        data.money = 2500;
        int resets = data.cooldownCount;
        new UpgradeListener(shop).onClick();
        assertEquals(500, data.money);
        assertEquals(resets + 1, data.cooldownCount);

        new UpgradeListener(shop).onClick();
        assertEquals("Not enough gold.", host.toast());
        assertEquals(500, data.money);
    }
}
