/*
 * Logs to the SDKDEMO tag when a PSGN dialog-open request finishes: debug level on success,
 * warning level on failure. The result map is ignored in both cases.
 */
package game.main;

import android.util.Log;

import com.quabelia.psgn.PSGNHandler;

import java.util.HashMap;

final class DialogOpenHandler extends PSGNHandler {
    final MainActivity activity;

    DialogOpenHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final HashMap hashMap) {
        Log.d("SDKDEMO", "Dialog was opened successfully");
    }

    @Override
    public final void onFail(final HashMap hashMap) {
        Log.w("SDKDEMO", "Dialog was not opened as expected");
    }
}
