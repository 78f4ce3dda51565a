/*
 * Logs to the SDKDEMO tag when a PSGN dialog-close request finishes: debug level on success,
 * warning level on failure. The result map is ignored in both cases.
 */
package game.main;

import android.util.Log;

import com.quabelia.psgn.PSGNHandler;

import java.util.HashMap;

final class DialogCloseHandler extends PSGNHandler {
    final MainActivity activity;

    DialogCloseHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final HashMap hashMap) {
        Log.d("SDKDEMO", "Dialog was closed successfully");
    }

    @Override
    public final void onFail(final HashMap hashMap) {
        Log.w("SDKDEMO", "Dialog was not closed as expected");
    }
}
