package hll.dgs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.quabelia.psgn.server.PSGNServer;

import game.main.GameData;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valritia.game.GameHost;
import valritia.yk.animation.CenteredSprite;

@RunWith(RobolectricTestRunner.class)
/** Purchases, achievements and the leaderboard through PSGN and its server stand-in. */
public class PsgnTest {

    /** The game started, with PSGN's server loaded on its own thread. */
    private static GameHost startWithServer() throws InterruptedException {
        GameHost host = GameHost.start();
        for (int i = 0; i < 100 && !PSGN.isPSGNReady(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PSGN.isPSGNReady());
        return host;
    }

    private static void buy(GameHost host, ShopScene shop, String item) {
        new ShopDialogListener(shop).onClick();
        host.choose(item);
    }

    @Test
    public void unpaidPurchaseCreditsNothingAndSaysItFailed() throws InterruptedException {
        GameHost host = startWithServer();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        int gems = shop.gameData.gems;
        int money = shop.gameData.money;
        buy(host, shop, "Get 50 Diamond! ");
        assertEquals("Order Get 50 Diamond! Failed !!", host.toast());
        assertEquals(gems, GameData.loadInstance().gems);
        assertEquals(money, GameData.instance.money);
    }

    @Test
    public void paidAnswerCreditsTheChosenItemAndSavesIt() throws InterruptedException {
        GameHost host = startWithServer();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        String[] items = {"Get 50 Diamond! ", "Get 120 Diamond! ", "Get 200 Diamond!",
                "Get 5000 Gold!", "Get 10000 Gold! ", "Get 15000 Gold! "};
        int[] gems = {50, 120, 200, 0, 0, 0};
        int[] money = {0, 0, 0, 5000, 10000, 15000};
        for (int i = 0; i < items.length; i++) {
            int gemsBefore = GameData.instance.gems;
            int moneyBefore = GameData.instance.money;
            PSGNServer.payNextPurchase();
            buy(host, shop, items[i]);
            assertEquals("Order" + items[i] + "success !!", host.toast());
            GameData saved = GameData.loadInstance();
            assertEquals(items[i], gemsBefore + gems[i], saved.gems);
            assertEquals(items[i], moneyBefore + money[i], saved.money);
        }
        assertEquals("the shop shows the new gold", (Object) GameData.instance.money,
                org.robolectric.util.ReflectionHelpers.getField(shop.valueLabel, "text"));
    }

    @Test
    public void achievementUnlockedInPlayIsReported() throws InterruptedException {
        GameHost host = startWithServer();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, true, false);
        host.view.pushScene(CenteredSprite.createOn(level));
        host.run(100);
        level.waveCount = 30;
        new WaveSpawnAction(level).call(level);

        HashMap report = PSGNServer.reports.get(PSGNServer.reports.size() - 1);
        assertEquals(PSGNConst.PSGN_ADD_ACHIEVEMENT, report.get(PSGNConst.HASH_VALUES_ACTION));
        assertEquals(751, report.get(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID));
    }

    @Test
    public void lostEndlessRunReportsTheBestWaveReached() throws InterruptedException {
        startWithServer();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, true, false);
        level.title = LevelScene.formatTime(90);
        level.waveCount = 12;
        new LevelResultScene(level, false);
        level.waveCount = 5;
        new LevelResultScene(level, false);

        HashMap report = PSGNServer.reports.get(PSGNServer.reports.size() - 1);
        assertEquals(PSGNConst.PSGN_ADD_LEADERBOARD_SCORE, report.get(PSGNConst.HASH_VALUES_ACTION));
        assertEquals(12, report.get(PSGNConst.HASH_VALUES_LEADERBOARD_SCORE));
        assertEquals(12, GameData.loadInstance().waveCount);
    }
}
