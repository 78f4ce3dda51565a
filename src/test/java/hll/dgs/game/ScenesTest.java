package hll.dgs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import game.main.GameData;
import game.main.MapLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import valritia.game.GameHost;
import valritia.resource.Engine;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.TextLabel;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    private static GameHost atMainMenu() {
        return GameHost.start().run(4500).tapGame(439, 385).run(1500);
    }

    @Test
    public void achievementsGalleryLeavesByItsBackButtonAndByTheBackKey() {
        GameHost host = atMainMenu();
        host.tapGame(427, 397).run(2500);
        assertTrue(host.scene() instanceof ItemList);
        host.back().run(1000);
        assertTrue(host.scene() instanceof MainScene);

        host.run(500).tapGame(427, 397).run(2500);
        assertTrue(host.scene() instanceof ItemList);
        host.tapGame(805, 28).run(1000);
        assertTrue(host.scene() instanceof MainScene);
    }

    @Test
    public void refreshSlidesTheRollsOutAgainAndTheMenuTakesTapsOnceTheIntroHasRun() {
        GameHost host = atMainMenu();
        MainScene menu = (MainScene) host.scene();
        assertEquals(Engine.scaleWidth(-305f), menu.leftSprite.getX(), 0.5f);
        host.tapGame(427, 177);
        assertEquals(Engine.scaleWidth(-54f), menu.leftSprite.getX(), 0.5f);
        host.tapGame(427, 250);
        assertNull("the menu is off while the intro runs", host.dialog());

        host.run(100);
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
        GameScene2 cards = new GameScene2(level);
        cards.inputEnabled3 = true;
        cards.pickCount = 2;
        SpriteNode card = cards.targets[1];
        long now = SystemClock.uptimeMillis();
        cards.onUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                Engine.centerX + card.getX(), Engine.centerY + card.getY(), 0));
        PauseMenuScene panel = (PauseMenuScene) cards.getChildByTag(3000);
        assertNotNull(panel);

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
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        host.view.pushScene(CenteredSprite.createOn(level));
        host.run(100);
        PointF thunder = MapLayout.points[3];

        level.pauseLevel();
        host.tapGame(Engine.centerX + thunder.x, Engine.centerY + thunder.y);
        assertEquals(100f, level.slider.fillProgress, 0);

        level.resumeLevel();
        host.tapGame(Engine.centerX + thunder.x, Engine.centerY + thunder.y);
        assertEquals(50f, level.slider.fillProgress, 0);
    }

    @Test
    public void pickWithoutGemsOpensTheUpgradeScreenWithThePurchaseList() {
        GameHost host = GameHost.start();
        GameData data = GameData.loadInstance();
        data.gems = 0;
        data.save();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        host.view.pushScene(CenteredSprite.createOn(level));
        host.run(100);
        new GameScene2(level).pickTarget(1);
        host.run(2000);
        assertTrue(host.scene() instanceof UpgradeScene);
        assertEquals(6, host.dialog().getListView().getCount());
    }

    @Test
    public void levelBonusIsAddedToTheKillRewardsOnTheResultScreen() {
        GameHost.start();
        LevelScene level = new LevelScene((byte) 0, (short) 0, (byte) 0, false, false);
        level.lastLevel = 250;
        level.title = LevelScene.formatTime(42);
        level.addScore(100);
        LevelResultScene result = new LevelResultScene(level, true);
        assertEquals(350, result.maxScore);
        boolean bonusShown = false;
        for (Object child : result.getChildren()) {
            bonusShown |= child instanceof TextLabel
                    && Integer.valueOf(100).equals(ReflectionHelpers.getField(child, "text"));
        }
        assertTrue(bonusShown);
    }
}
