/*
 * Hides the banner container. RestartGameListener posts it to the main looper, so the view change
 * runs on the UI thread.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

final class HideRestartOverlayRunnable implements Runnable {
    final RestartGameListener parent;

    HideRestartOverlayRunnable(RestartGameListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    }
}
