/*
 * Purchase outcome callbacks with string details; PSGN stores one implementation and hands it to
 * the loaded server.
 */
package com.quabelia.psgn;

import java.util.HashMap;

public interface PSGNBillingInterface {

	public void onCancel(HashMap<String, String> values);
	public void onFail(HashMap<String, String> values);
	public void onRestore(HashMap<String, String> values);
	public void onSuccess(HashMap<String, String> values);
}
