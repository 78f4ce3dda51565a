/*
 * Runs on the main thread after a restore and shows a long toast that includes the whole result
 * map as text.
 */
package game.main;

import android.app.Activity;
import android.widget.Toast;

import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

final class RestoreToastTask implements Runnable {
    final BillingHandler owner;
    private final HashMap purchaseData;

    RestoreToastTask(final BillingHandler owner, final HashMap data) {
        super();
        this.owner = owner;
        this.purchaseData = data;
    }

    @Override
    public final void run() {
        Toast.makeText((Activity) this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY),
                (CharSequence) (" PURCHASE Restored!!! " + this.purchaseData.toString()), 1).show();
    }
}
