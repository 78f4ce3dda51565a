package com.quabelia.psgn;

import android.app.Activity;

/**
 * Activity base that reports each start and pause of the game's activity to PSGN.
 */
public class PSGNTrackingActivity extends Activity {

	@Override
	protected void onResume() {
		// super first, as Android requires; every resume is paired with a decrement on pause.
		super.onResume();
		PSGN.incrementActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PSGN.decrementActivity(this);
	}
}
