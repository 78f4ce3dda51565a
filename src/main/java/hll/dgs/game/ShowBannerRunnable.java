/*
 * Makes the banner container visible. MenuScene's constructor posts it to the main looper, so the
 * view changes on the UI thread.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

final class ShowBannerRunnable implements Runnable {
    final MenuScene scene;

    ShowBannerRunnable(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void run() {
        MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
    }
}
