/*
 * Hides the banner container. StageScene's constructor posts it to the main looper, so the view
 * changes on the UI thread.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

final class HideSceneOverlayRunnable implements Runnable {
    final StageScene parent;

    HideSceneOverlayRunnable(StageScene parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    }
}
