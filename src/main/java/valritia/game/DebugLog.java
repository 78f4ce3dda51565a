/*
 * Forwards debug messages to the Android log only when enabled is set.
 */
package valritia.game;

import android.util.Log;

public final class DebugLog {
	public static boolean enabled;

	public static void d(final String tag, final String msg) {
		if (enabled)
			Log.d(tag, msg);
	}
}
