/*
 * Replacement for the TalkingData analytics SDK (not the real SDK): it sends nothing anywhere and
 * records each call to the log under the tag "TCAgent".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class TCAgent {
    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void init(Context ctx, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " channel " + channelId);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context ctx, String eventId, String eventLabel) {
        Log.i(TAG, "event " + eventId + ": " + eventLabel);
    }
}
