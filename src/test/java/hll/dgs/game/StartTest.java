/*
 * Drives the start-up on the default display. It taps the splash circle too early and then after
 * its slide-in, checks the main menu's Help dialog, and answers the exit dialog from the BACK key
 * with cancel.
 */
package hll.dgs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import valritia.game.GameHost;

/** The start on Robolectric's default, letterboxed display: splash, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashTapOpensTheMainMenuWhoseButtonsTakeTaps() {
        GameHost host = GameHost.start();
        // The circle takes no tap until its slide-in is done.
        host.run(1000).tapGame(439, 385).run(1500);
        // The first tap, given at 1000 ms, leaves the splash scene in place.
        assertTrue(host.scene() instanceof StageScene);

        host.run(3000).tapGame(439, 385).run(1500);
        assertTrue(host.scene() instanceof MainScene);

        host.tapGame(427, 250);
        // The menu tap at 427, 250 opens a dialog titled "Help".
        assertEquals("Help", org.robolectric.Shadows.shadowOf(host.dialog()).getTitle());
    }

    @Test
    public void playButtonLeadsToZoneSelectAndBackKeyAsksBeforeExit() {
        GameHost host = GameHost.start();
        host.run(4500).tapGame(439, 385).run(1500);
        host.back();
        assertEquals("Exit", org.robolectric.Shadows.shadowOf(host.dialog()).getTitle());
        // The cancel text comes from Android's own string resource, as on the dialog's button.
        host.choose(host.activity.getString(android.R.string.cancel));
        assertNull(host.dialog());

        host.tapGame(779, 120).run(1500);
        assertTrue(host.scene() instanceof GameScene);
    }
}
