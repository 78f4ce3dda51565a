/*
 * Shows the activity's interstitial ad when it reports ready. Otherwise it only logs an error
 * under the tag interad, and the ad is not retried.
 */
package hll.dgs.game;

import android.util.Log;

import game.main.MainActivity;

final class ShowInterstitialRunnable implements Runnable {
    final LevelScene game;

    ShowInterstitialRunnable(LevelScene game) {
        this.game = game;
    }

    @Override
    public final void run() {
        if (MainActivity.instance.interstitialAd.isReady()) {
            MainActivity.instance.interstitialAd.show();
        } else {
            Log.e("interad", "NotReady");
        }
    }
}
