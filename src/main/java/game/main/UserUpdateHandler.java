/*
 * Logs PSGN user-update results to the SDKDEMO tag: on completion the returned map, on failure a
 * warning.
 */
package game.main;

import android.util.Log;

import com.quabelia.psgn.PSGNHandler;

import java.util.HashMap;

final class UserUpdateHandler extends PSGNHandler {
    final MainActivity activity;

    UserUpdateHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final HashMap hashMap) {
        // A null map is logged as "values is null" instead of calling toString on it.
        Log.d("SDKDEMO",
                "User has been updated: "
                        + ((hashMap == null) ? "values is null" : hashMap
                                .toString()));
    }

    @Override
    public final void onFail(final HashMap hashMap) {
        Log.w("SDKDEMO", "Setting user change handler failed");
    }
}
