/*
 * Makes the main activity's banner container invisible. ShopScene posts it through a main-looper
 * Handler, so the view changes on the UI thread.
 */
package hll.dgs.game;

import android.util.Log;
import android.view.View;

import game.main.MainActivity;

final class HideAdTask implements Runnable {
    final ShopScene screen;

    HideAdTask(ShopScene shopScene) {
        screen = shopScene;
    }

    @Override
    public final void run() {
        Log.i("", "隐藏广告");
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    }
}
