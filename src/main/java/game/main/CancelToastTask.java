/*
 * Runs on the main thread after a cancelled purchase and shows a long toast on the activity taken
 * from the result map.
 */
package game.main;

import android.app.Activity;
import android.widget.Toast;

import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

final class CancelToastTask implements Runnable {
    final BillingHandler owner;
    private final HashMap purchaseData;

    CancelToastTask(final BillingHandler owner, final HashMap data) {
        super();
        this.owner = owner;
        this.purchaseData = data;
    }

    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText((Activity) this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY),
                (CharSequence) " PURCHASE Canceled!!! ", 1).show();
    }
}
