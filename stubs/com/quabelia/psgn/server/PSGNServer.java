/*
 * Stand-in for the PSGN billing and social server (not the real service): it reaches no network.
 * Every purchase is answered unpaid through the billing interface's onFail; only a test's own call
 * to payNextPurchase makes the next one answer paid. Achievement and leaderboard reports are kept
 * in reports so that a test can read what was sent.
 */
package com.quabelia.psgn.server;

import android.app.Activity;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.quabelia.psgn.PSGNHandler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PSGNServer extends PSGN {
	/** Reports received, oldest first: the values sent, with the action under HASH_VALUES_ACTION. */
	public static final List<HashMap> reports = new CopyOnWriteArrayList<HashMap>();
	private static boolean payNext = false;

	/** For tests only: the next purchase is answered paid. */
	public static synchronized void payNextPurchase() {
		payNext = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = payNext;
		payNext = false;
		return paid;
	}

	@Override
	protected void initImpl(Activity activity) {
		setPSGNReady(true);
		PSGNHandler ready = PSGN.getInstance().getReadyHandler();
		if(ready != null) {
			ready.onComplete(new HashMap<String, String>());
		}
	}

	@Override
	protected boolean doActionImpl(String action, HashMap params) {
		HashMap values = new HashMap(params);
		if(PSGNConst.PSGN_PURCHASE.equals(action)) {
			values.put(PSGNConst.HASH_VALUES_ACTIVITY, getCurrentActivity());
			if(takePaid()) {
				getBillingInterface().onSuccess(values);
			} else {
				getBillingInterface().onFail(values);
			}
		} else if(PSGNConst.PSGN_ADD_ACHIEVEMENT.equals(action) || PSGNConst.PSGN_ADD_LEADERBOARD_SCORE.equals(action)) {
			values.put(PSGNConst.HASH_VALUES_ACTION, action);
			reports.add(values);
		}
		return true;
	}
}
