/*
 * Makes the ad banner container visible. As an Android view change, it has to run on the UI
 * thread.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

final class ShowAdBannerRunnable implements Runnable {
    final LevelScene game;

    ShowAdBannerRunnable(LevelScene game) {
        this.game = game;
    }

    @Override
    public final void run() {
        MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
    }
}
