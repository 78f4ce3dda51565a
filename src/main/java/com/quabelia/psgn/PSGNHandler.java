/*
 * Two-outcome callback; PSGN's own code calls only onFail, passing null.
 */
package com.quabelia.psgn;

import java.util.HashMap;

public abstract class PSGNHandler {
		
		public abstract void onComplete(HashMap<String, String> values);
		public abstract void onFail(HashMap<String, String> values);
}
