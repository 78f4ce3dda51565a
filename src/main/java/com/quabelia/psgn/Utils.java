/*
 * Network helpers for the PSGN code: a connectivity check that treats any missing piece as
 * offline, a blocking HTTP GET that returns the response body as UTF-8 text, and debug logging
 * under the PSGN tag.
 */
package com.quabelia.psgn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

	public static boolean isNetworkAvailable(Context ctx) {
		if(ctx == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both end in false, just like a null
		// context.
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return the body of an HTTP GET of url, or "" when the server does not answer 200
	 */
	public static String curl(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The body is copied in 4096-byte chunks until read reports no more data.
			for(int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static void log(String msg) {
		Log.d("PSGN", msg);
	}
}
