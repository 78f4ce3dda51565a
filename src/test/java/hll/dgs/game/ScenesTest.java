/*
 * Plays the game's scenes through GameHost. Taps are given either as points in the 854 by 480
 * buffer or as offsets from the screen centre, and frames are advanced with run. Each test then
 * checks the scene on screen, fields of the scene objects, or GameData reloaded from storage.
 * Tests that need a set state save GameData before they build the scene that is to read it.
 */
package hll.dgs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;

import game.enemy.Enemy;
import game.enemy.PanelEffect;
import game.enemy.ProjectileEffect;
import game.main.GameData;
import game.main.MapLayout;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sound.SoundManager;

import valritia.game.GameHost;
import valritia.game.ImageCache;
import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.audio.MusicManager;
import valritia.yk.type.TextLabel;
import valritia.yk.ui.ItemMenu;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    private static GameHost atMainMenu() {
        // The 4500 ms wait lets the splash circle finish sliding in, since it takes no tap before
        // then. The last 1500 ms let the switch to the main menu finish.
        return GameHost.start().run(4500).tapGame(439, 385).run(1500);
    }

    /** Zone 1, level 1 on screen. */
    private static LevelScene inBattle(GameHost host) {
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        // The level is wrapped in a CenteredSprite, as GameHost.scene unwraps the first child of
        // the current scene.
        host.view.pushScene(CenteredSprite.createOn(level));
        host.run(100);
        return level;
    }

    /** A tap at a point given from the screen centre, as the level's controls are placed. */
    private static void tapFromCentre(GameHost host, float x, float y) {
        // Adding Engine.centerX and centerY turns an offset into a buffer point, and tapGame then
        // maps that point through the letterbox.
        host.tapGame(Engine.centerX + x, Engine.centerY + y);
    }

    @Test
    public void musicAndSfxTurnedOffOnTheMainMenuStayOffAfterARestart() {
        GameHost host = atMainMenu();
        // Two buttons are tapped, and both music and sound effects must end up disabled.
        host.tapGame(45, 95).tapGame(132, 98);
        assertFalse(MusicManager.getInstance().isEnabled());
        assertFalse(SoundManager.getInstance().isEnabled());

        // A new start clears the MusicManager and SoundManager singletons, so the off state can
        // only come back from what was saved.
        GameHost.start();
        assertFalse("music stays off", MusicManager.getInstance().isEnabled());
        assertFalse("sfx stay off", SoundManager.getInstance().isEnabled());
    }

    @Test
    public void lockedZoneAndLevelTakeNoTapsWhileOpenOnesLeadOn() {
        GameHost host = atMainMenu();
        GameData data = GameData.loadInstance();
        data.guideShown = false;
        data.save();
        // Play leads to zone select. The scene object kept here is compared by identity later,
        // which shows that a tap on a locked entry left the same scene in place.
        host.tapGame(779, 120).run(2500);
        SpriteNode zones = host.scene();
        host.tapGame(427, 240).run(1500);
        assertSame("zone 2 starts locked", zones, host.scene());

        host.tapGame(241, 240).run(2500);
        LevelSelectScene levels = (LevelSelectScene) host.scene();
        host.tapGame(393, 160).run(1500);
        assertSame("level 2 starts locked", levels, host.scene());
        // Level 1 is open and leads to the shop before the battle.
        host.tapGame(243, 160).run(2000);
        assertTrue(host.scene() instanceof ShopScene);

        // Saving rankTwo before going back is what lets zone 2 open on the second tap.
        data.rankTwo = true;
        data.save();
        host.tapGame(43, 438).run(2500);
        assertSame(zones, host.scene());
        // Counting ItemMenu children checks that coming back to the zone scene leaves one upper
        // row in place, not a second one.
        assertEquals("one upper row after coming back", 1,
                ((GameScene) zones).actorGroup.getChildren().stream().filter(c -> c instanceof ItemMenu).count());
        host.tapGame(427, 240).run(2500);
        // Zone 2 shows up as index 1 in the zone field.
        assertEquals(1, ((LevelSelectScene) host.scene()).zone);
    }

    @Test
    public void battleRefusesAPotionAtZeroAndASkillShortOfEnergy() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        data.firstPlay = false;
        // Saved before the battle is built, so that the player starts with no potions.
        data.magicCount = 0;
        data.save();
        LevelScene level = inBattle(host);
        PointF energyPotion = MapLayout.points[0];
        PointF thunder = MapLayout.points[3];
        // An energy of 10 is too little for the thunder skill, as the asserts below show.
        level.slider.fillProgress = 10;

        tapFromCentre(host, energyPotion.x, energyPotion.y);
        assertEquals(0, level.player.magicCount);
        assertEquals(10f, level.slider.fillProgress, 0);
        tapFromCentre(host, thunder.x, thunder.y);
        assertEquals(10f, level.slider.fillProgress, 0);
        // A child with tag 120 would be the started cooldown; it must be absent after the refused
        // skill.
        assertNull("no cooldown starts", level.getChildByTag(120));

        level.player.magicCount = 2;
        tapFromCentre(host, energyPotion.x, energyPotion.y);
        // With potions at hand the energy goes from 10 to 100, and the saved count drops from 2 to
        // 1 at once.
        assertEquals(100f, level.slider.fillProgress, 0);
        assertEquals(1, GameData.loadInstance().magicCount);
    }

    @Test
    public void firstBattleGuideWaitsForTheUnitTapAndOnceOverSavesFirstPlayFalse() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        // firstPlay is left untouched here so that the guide runs; only the money is set.
        data.money = 300;
        data.save();
        LevelScene level = inBattle(host);
        PointF thunder = MapLayout.points[3];
        PointF energyPotion = MapLayout.points[0];

        tapFromCentre(host, thunder.x, thunder.y);
        host.run(3100);
        // While the guide waits for the unit tap, a thunder tap changes neither the guide step nor
        // the full energy of 100.
        assertEquals(0, level.tutorialStep);
        assertEquals(100f, level.slider.fillProgress, 0);

        float[] lane = MapLayout.layers[0][0];
        // The tap lands 40 points above the first lane point, and it moves the guide on to step 1.
        tapFromCentre(host, lane[0], lane[1] - 40);
        host.run(3100);
        assertEquals(1, level.tutorialStep);
        tapFromCentre(host, thunder.x, thunder.y);
        host.run(3100);
        tapFromCentre(host, energyPotion.x, energyPotion.y);
        host.run(3100);
        tapFromCentre(host, -115, 210);
        // After the last guide tap the step is 4, and firstPlay is already saved as false.
        assertEquals(4, level.tutorialStep);
        assertFalse(GameData.loadInstance().firstPlay);
    }

    @Test
    public void wonLevelUnlocksTheNextAndCreditsKillRewardsWhileALostOneUnlocksNothing() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        data.firstPlay = false;
        data.save();
        LevelScene lost = inBattle(host);
        // Draining the gauge to one below zero loses the level, which puts a LevelResultScene at
        // tag 1001.
        lost.gauge.addProgress(-lost.gauge.maxValue - 1);
        assertTrue(lost.getChildByTag(1001) instanceof LevelResultScene);
        assertFalse(GameData.loadInstance().rankLock[0][1]);

        int money = GameData.loadInstance().money;
        LevelScene won = inBattle(host);
        int rewards = 0;
        // The reward of every enemy in all four lanes is added up, and then each one is killed
        // with damage far above its health.
        for (Vector lane : new Vector[] {won.laneFirst, won.laneSecond, won.laneThird, won.laneFourth}) {
            for (Object enemy : lane) {
                rewards += ((Enemy) enemy).reward;
                ((Enemy) enemy).damage(100000);
            }
        }
        // A positive sum shows at least one enemy was already in a lane; otherwise the money check
        // would prove nothing.
        assertTrue("the level's first unit is out", rewards > 0);
        // Calling the spawn action after the kills, and then running 4500 ms, leads to the won
        // result screen.
        new WaveSpawnAction(won).call(won);
        host.run(4500);
        assertTrue(won.getChildByTag(1001) instanceof LevelResultScene);
        GameData saved = GameData.loadInstance();
        assertTrue(saved.rankLock[0][1]);
        // The saved money must rise by exactly the summed kill rewards.
        assertEquals(money + rewards, saved.money);
    }

    @Test
    public void bannerShowsOnTheMenuHidesInBattleAndEveryThirdLevelEndAsksForAnInterstitial() {
        GameHost host = atMainMenu();
        assertEquals(View.VISIBLE, host.activity.bannerContainer.getVisibility());
        GameData data = GameData.loadInstance();
        data.firstPlay = false;
        // With the counter saved at 2, the first level end below asks nothing and the second asks
        // once.
        data.adCount = 2;
        data.save();
        ShopScene shop = new ShopScene((byte) 0, (byte) 0, false);
        host.run(20);
        new StartLevelListener(shop).onClick();
        host.run(1500);
        assertEquals(View.INVISIBLE, host.activity.bannerContainer.getVisibility());

        int[] asked = new int[1];
        // isReady is overridden to count the calls and report not ready, so no ad is shown.
        host.activity.interstitialAd = new MoPubInterstitial(host.activity, "") {
            @Override
            public boolean isReady() {
                asked[0]++;
                return false;
            }
        };
        // Ends the battle that the StartLevelListener started, reached through
        // LevelScene.currentInstance.
        LevelScene.currentInstance.endLevel(false);
        host.run(20);
        assertEquals(0, asked[0]);
        inBattle(host).endLevel(false);
        host.run(20);
        assertEquals(1, asked[0]);
    }

    @Test
    public void achievementsGalleryLeavesByItsBackButtonAndByTheBackKey() {
        GameHost host = atMainMenu();
        host.tapGame(427, 397).run(2500);
        assertTrue(host.scene() instanceof ItemList);
        host.back().run(1000);
        assertTrue(host.scene() instanceof MainScene);

        // The 500 ms pause lets the menu settle before the gallery is opened again, this time to
        // leave it by its on-screen button.
        host.run(500).tapGame(427, 397).run(2500);
        assertTrue(host.scene() instanceof ItemList);
        host.tapGame(805, 28).run(1000);
        assertTrue(host.scene() instanceof MainScene);
    }

    @Test
    public void refreshSlidesTheRollsOutAgainAndTheMenuTakesTapsOnceTheIntroHasRun() {
        GameHost host = atMainMenu();
        MainScene menu = (MainScene) host.scene();
        // A tolerance of half a point allows for rounding in Engine.scaleWidth.
        assertEquals(Engine.scaleWidth(-305f), menu.leftSprite.getX(), 0.5f);
        // The refresh tap moves the roll straight out to -54, and it must then slide back to -305.
        host.tapGame(427, 177);
        assertEquals(Engine.scaleWidth(-54f), menu.leftSprite.getX(), 0.5f);
        host.tapGame(427, 250);
        // A menu tap made while the roll slides must open no dialog.
        assertNull("the menu is off while the intro runs", host.dialog());

        host.run(100);
        // After 100 ms the roll sits strictly between its two end positions, which shows that it
        // slides rather than jumps.
        assertTrue(menu.leftSprite.getX() < Engine.scaleWidth(-54f) && menu.leftSprite.getX() > Engine.scaleWidth(-305f));
        host.run(500);
        assertEquals(Engine.scaleWidth(-305f), menu.leftSprite.getX(), 0.5f);
        host.tapGame(427, 250);
        assertNotNull(host.dialog());
    }

    @Test
    public void confirmPanelOfTheBonusCardsIsTakenOffBeforeItsChoiceRuns() {
        GameHost.start();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        BonusCardScene cards = new BonusCardScene(level);
        cards.picksEnabled = true;
        cards.pickCount = 2;
        SpriteNode card = cards.targets[1];
        long now = SystemClock.uptimeMillis();
        // Card positions are taken from the screen centre, so the up event adds Engine.centerX and
        // centerY to them.
        cards.onUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                Engine.centerX + card.getX(), Engine.centerY + card.getY(), 0));
        PauseMenuScene panel = (PauseMenuScene) cards.getChildByTag(3000);
        assertNotNull(panel);

        // After the choice runs, both the panel at tag 3000 and the level's child at tag 1001 must
        // be gone.
        new PauseRetryListener(panel).onClick();
        assertNull(cards.getChildByTag(3000));
        assertNull("the overlay is gone too", level.getChildByTag(1001));
    }

    @Test
    public void pausedBattleTakesNoTapsUntilItResumes() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        data.firstPlay = false;
        data.save();
        LevelScene level = inBattle(host);
        PointF thunder = MapLayout.points[3];

        level.pauseLevel();
        tapFromCentre(host, thunder.x, thunder.y);
        // While paused, the thunder tap leaves the energy at 100.
        assertEquals(100f, level.slider.fillProgress, 0);

        level.resumeLevel();
        tapFromCentre(host, thunder.x, thunder.y);
        // After resuming, the same tap costs 50, taking the energy from 100 to 50.
        assertEquals(50f, level.slider.fillProgress, 0);
    }

    @Test
    public void pickWithoutGemsOpensTheUpgradeScreenWithThePurchaseList() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        data.gems = 0;
        data.save();
        LevelScene level = inBattle(host);
        new BonusCardScene(level).pickTarget(1);
        host.run(2000);
        assertTrue(host.scene() instanceof UpgradeScene);
        // The purchase list has 6 entries, the same six items that PsgnTest buys.
        assertEquals(6, host.dialog().getListView().getCount());
    }

    @Test
    public void levelBonusIsAddedToTheKillRewardsOnTheResultScreen() {
        GameHost.start();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        level.killRewards = 250;
        level.timeText = LevelScene.formatTime(42);
        level.addScore(100);
        LevelResultScene result = new LevelResultScene(level, true);
        // maxScore is 250 kill rewards plus the 100 added as score: 250 + 100 = 350.
        assertEquals(350, result.maxScore);
        boolean bonusShown = false;
        for (Object child : result.getChildren()) {
            // The label's text field holds an Integer, so the bonus is found by comparing it with
            // Integer 100.
            bonusShown |= child instanceof TextLabel
                    && Integer.valueOf(100).equals(ReflectionHelpers.getField(child, "text"));
        }
        assertTrue(bonusShown);
    }

    @Test
    public void eachPulseOfASkillWaveSlidesOnItsOwn() {
        GameHost host = GameHost.start();
        LevelScene level = inBattle(host);
        PanelEffect wave = new PanelEffect(level, (byte) 0);
        host.run(300);
        SpriteNode first = (SpriteNode) wave.getChildren().stream()
                .filter(c -> c instanceof BitmapSprite && ((BitmapSprite) c).getImage() == ImageCache.getBitmap(52))
                .findFirst().get();
        float x = first.getX();
        host.run(200);
        // A smaller x after another 200 ms means the pulse is still moving left.
        assertTrue("the first pulse still slides once the others start", first.getX() < x);
    }

    @Test
    public void aProjectileSparesTheDeadEnemiesBesideItsTarget() {
        GameHost host = GameHost.start();
        LevelScene level = inBattle(host);
        Enemy target = new Enemy((byte) 0, 0, level);
        Enemy dead = new Enemy((byte) 0, 0, level);
        for (Enemy enemy : new Enemy[] {target, dead}) {
            // Both enemies sit in the first lane at the same point, so the projectile reaches the
            // dead one as well.
            level.addChild(enemy, 50);
            level.laneFirst.add(enemy);
            enemy.setPosition(427, 200);
        }
        target.setHealth(100000);
        dead.setHealth(0);
        target.addChildKeepState(new ProjectileEffect(level.attackSprite, (byte) 1, level));
        host.run(600);
        assertTrue("the target is hit", target.health < 100000);
        // The dead enemy's health must stay at exactly 0.
        assertEquals(0, dead.health);
    }

    @Test
    public void battleLabelsTakeLongTextAndSkipCharactersTheirFontLacks() {
        GameHost host = GameHost.start();
        LevelScene level = inBattle(host);
        TextLabel label = level.scoreFont.createLabel();
        label.setText("1234567890123456789012345");
        // A 25-character text must still get a width greater than zero.
        assertTrue(label.getWidth() > 0);
        TextLabel digits = level.scoreFont.createLabel();
        digits.setText("12");
        label.setText("-12");
        // The "-" adds no width, so "-12" is exactly as wide as "12"; the draw on a 100 by 100
        // bitmap below must also not throw.
        assertEquals(digits.getWidth(), label.getWidth(), 0);
        label.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
