package hll.dgs.game;

import android.util.Log;
import android.view.View;

import game.main.MainActivity;

/**
 * Shows the ad banner; must run on the main thread because it touches a view.
 */
final class AdShowTask implements Runnable {
    final MainScene scene;

    AdShowTask(final MainScene ms) {
        this.scene = ms;
    }

    @Override
    public final void run() {
        Log.i("ddd", "\u663e\u793a\u5e7f\u544a"); // 显示广告
        // This needs MainActivity.instance and its banner container set up in onCreate.
        MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
    }
}
