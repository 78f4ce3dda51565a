/*
 * Hides the ad banner container. ScheduleAdHideAction posts it to the main looper, because Android
 * views may only be changed on the UI thread.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

final class HideBannerRunnable implements Runnable {
    final ScheduleAdHideAction parent;

    HideBannerRunnable(ScheduleAdHideAction parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    }
}
