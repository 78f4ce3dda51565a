/*
 * Starts the game, waits for PSGN to report ready, and then drives shop purchases, a wave spawn,
 * level results and a version check. It reads back the shown toasts, the reloaded GameData and the
 * reports that PSGNServer keeps. Every test starts a new GameHost, which clears PSGN's singleton,
 * so each start is followed by awaitServer before PSGN is used.
 */
package hll.dgs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.quabelia.psgn.server.PSGNServer;
import com.sun.net.httpserver.HttpServer;

import game.main.GameData;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import valritia.game.GameHost;
import valritia.yk.animation.CenteredSprite;

@RunWith(RobolectricTestRunner.class)
/** Purchases, achievements and the leaderboard through PSGN and its server stand-in. */
public class PsgnTest {

    /** The game started, with PSGN's server loaded on its own thread. */
    private static GameHost startWithServer() throws InterruptedException {
        // GameHost.start points PSGN's download host at a local port where nothing answers, so
        // loading goes on without a real update.
        GameHost host = GameHost.start();
        awaitServer();
        return host;
    }

    private static void awaitServer() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, which is about five seconds, and then fails the test
        // if PSGN is still not ready.
        for (int i = 0; i < 100 && !PSGN.isPSGNReady(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PSGN.isPSGNReady());
    }

    private static void buy(GameHost host, ShopScene shop, String item) {
        // Opens the shop's purchase dialog as its button would, then picks the item by its text;
        // choose trims both sides, so a trailing space in the name does not matter.
        new ShopDialogListener(shop).onClick();
        host.choose(item);
    }

    @Test
    public void unpaidPurchaseCreditsNothingAndSaysItFailed() throws InterruptedException {
        GameHost host = startWithServer();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        // Taken before the purchase so that the values reloaded afterwards can be compared with
        // them.
        int gems = shop.gameData.gems;
        int money = shop.gameData.money;
        buy(host, shop, "Get 50 Diamond! ");
        assertEquals("Order Get 50 Diamond! Failed !!", host.toast());
        // GameData.loadInstance reads the saved state back, so these checks cover what was stored,
        // not only what is in memory.
        assertEquals(gems, GameData.loadInstance().gems);
        assertEquals(money, GameData.instance.money);
    }

    @Test
    public void paidAnswerCreditsTheChosenItemAndSavesIt() throws InterruptedException {
        GameHost host = startWithServer();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        String[] items = {"Get 50 Diamond! ", "Get 120 Diamond! ", "Get 200 Diamond!",
                "Get 5000 Gold!", "Get 10000 Gold! ", "Get 15000 Gold! "};
        // Indexed in step with items: index 0 adds 50 gems and no gold, while index 3 adds 5000
        // gold and no gems.
        int[] gems = {50, 120, 200, 0, 0, 0};
        int[] money = {0, 0, 0, 5000, 10000, 15000};
        for (int i = 0; i < items.length; i++) {
            // Read again on each pass because the credits add up from one purchase to the next.
            int gemsBefore = GameData.instance.gems;
            int moneyBefore = GameData.instance.money;
            // Without this call a purchase fails, as the test above shows, so it is made before
            // every buy.
            PSGNServer.payNextPurchase();
            buy(host, shop, items[i]);
            assertEquals("Order" + items[i] + "success !!", host.toast());
            GameData saved = GameData.loadInstance();
            assertEquals(items[i], gemsBefore + gems[i], saved.gems);
            assertEquals(items[i], moneyBefore + money[i], saved.money);
        }
        // The Object cast selects assertEquals(String, Object, Object), which compares the Integer
        // gold with the label's private text field as it was read through reflection.
        assertEquals("the shop shows the new gold", (Object) GameData.instance.money,
                org.robolectric.util.ReflectionHelpers.getField(shop.valueLabel, "text"));
    }

    @Test
    public void achievementUnlockedInPlayIsReported() throws InterruptedException {
        GameHost host = startWithServer();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, true, false);
        host.view.pushScene(CenteredSprite.createOn(level));
        host.run(100);
        // A wave count of 30 is set before the spawn action runs, and the newest report must then
        // be an add-achievement with id 751.
        level.waveCount = 30;
        new WaveSpawnAction(level).call(level);

        // Only the newest report is checked, because earlier actions may already have added their
        // own.
        HashMap report = PSGNServer.reports.get(PSGNServer.reports.size() - 1);
        assertEquals(PSGNConst.PSGN_ADD_ACHIEVEMENT, report.get(PSGNConst.HASH_VALUES_ACTION));
        assertEquals(751, report.get(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID));
    }

    @Test
    public void lostEndlessRunReportsTheBestWaveReached() throws InterruptedException {
        startWithServer();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, true, false);
        // Two lost results are built in turn, first at wave 12 and then at wave 5. Both the
        // reported score and the saved wave count must stay at 12, so the lower second run changes
        // neither.
        level.timeText = LevelScene.formatTime(90);
        level.waveCount = 12;
        new LevelResultScene(level, false);
        level.waveCount = 5;
        new LevelResultScene(level, false);

        HashMap report = PSGNServer.reports.get(PSGNServer.reports.size() - 1);
        assertEquals(PSGNConst.PSGN_ADD_LEADERBOARD_SCORE, report.get(PSGNConst.HASH_VALUES_ACTION));
        assertEquals(12, report.get(PSGNConst.HASH_VALUES_LEADERBOARD_SCORE));
        assertEquals(12, GameData.loadInstance().waveCount);
    }

    @Test
    public void aNewerDottedVersionIsFetchedAndStoredAsItsDigits() throws Exception {
        startWithServer();
        // Port 0 lets the system pick a free port, which is then read back to build the host URL.
        HttpServer updates = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String host = "http://localhost:" + updates.getAddress().getPort() + "/";
        // The handler runs on the HTTP server's thread while the test thread reads the list, hence
        // the concurrent list.
        List<String> asked = new CopyOnWriteArrayList<>();
        updates.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // A path ending in .jar gets a four-byte body; any other path gets JSON that names
            // this server's PSGN.jar and gives version "1.3".
            byte[] body = (path.endsWith(".jar") ? "AAAA"
                    : "{\"" + PSGNConst.VERSION_URL + "\":\"" + host + "PSGN.jar\",\"" + PSGNConst.VERSION_KEY + "\":\"1.3\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(PSGNConst.SETTINGS_FILE, 0);
        // A stored version of 12 is below 13, the digits of "1.3", so the check below expects the
        // newer version to be fetched.
        settings.edit().putInt(PSGNConst.VERSION_KEY, 12).commit();
        PSGNConst.PSGN_DL_HOST = host;
        ((PSGN) ReflectionHelpers.callStaticMethod(PSGN.class, "getInstance")).setCurrentServer(null);
        PSGN.trackAction("start");
        awaitServer();
        // A delay of 0 stops the server at once; the requests that matter have already been
        // recorded in asked.
        updates.stop(0);
        assertTrue(asked.contains("/PSGN.jar"));
        assertEquals(13, settings.getInt(PSGNConst.VERSION_KEY, 0));
    }
}
