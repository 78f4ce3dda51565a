/*
 * Robolectric tests of GameData: a save-and-reload round trip, and how achievement progress
 * unlocks entries and notifies listeners. Each test calls GameHost.start before
 * GameData.loadInstance. The first test clears the static instance between save and reload, so the
 * reload does not start from the object that was just changed.
 */
package game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hll.dgs.game.Achievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valritia.game.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    /**
     * Returns the first achievement of that type in list order, and fails the test if there is
     * none.
     */
    private static Achievement ofType(GameData data, int type) {
        for (Achievement achievement : data.achievements) {
            if (achievement.getType() == type) {
                return achievement;
            }
        }
        throw new AssertionError("no achievement of type " + type);
    }

    @Test
    public void savedProgressSurvivesARestart() {
        GameHost.start();
        GameData data = GameData.loadInstance();
        assertFalse("a fresh save has zones 2 and 3 locked", data.rankTwo || data.rankThree);
        data.money = 1234;
        data.gems = 7;
        data.healCount = 3;
        data.thunderLevel = 2;
        data.rankLock[1][4] = true;
        data.rankTwo = true;
        data.zoneCleared[0] = true;
        data.firstPlay = false;
        data.countKill();
        data.save();
        // Zeroing money after the save means a loaded 1234 can only come from the saved data.
        data.money = 0;

        GameData.instance = null;
        GameHost.start();
        GameData loaded = GameData.loadInstance();
        assertEquals(1234, loaded.money);
        assertEquals(7, loaded.gems);
        assertEquals(3, loaded.healCount);
        assertEquals(2, loaded.thunderLevel);
        // rankLock[0][0] is never set in this test, so it must already be true after loading.
        assertTrue(loaded.rankLock[1][4] && loaded.rankLock[0][0] && loaded.zoneCleared[0] && loaded.rankTwo);
        assertFalse(loaded.firstPlay);
        assertEquals(500, loaded.getThunderCost());
    }

    @Test
    public void achievementUnlocksWhenItsProgressReachesTheGoal() {
        GameHost.start();
        GameData data = GameData.loadInstance();
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] unlocks = new int[1];
        Achievement wave30 = ofType(data, 14);
        wave30.setListener(achievement -> unlocks[0]++);
        // Two progress calls; however many of them reach the goal, the listener must have fired
        // exactly once.
        data.progressAchievement((byte) 14);
        data.progressAchievement((byte) 14);
        assertTrue(wave30.isUnlocked());
        assertEquals("the listener hears the unlock once", 1, unlocks[0]);

        // Skill upgrades also count towards the all-skills achievement (type 24, goal 40).
        for (int i = 0; i < 10; i++) {
            data.advance((byte) 20);
        }
        assertTrue(ofType(data, 20).isUnlocked());
        assertFalse(ofType(data, 24).isUnlocked());
        for (int i = 0; i < 30; i++) {
            // i % 3 cycles through types 21, 22 and 23, ten advances each; with the ten of type
            // 20, that makes 40 skill upgrades.
            data.advance((byte) (21 + i % 3));
        }
        assertTrue(ofType(data, 24).isUnlocked());
    }
}
