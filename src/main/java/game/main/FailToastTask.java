/*
 * Runs on the main thread after a failed purchase, logs the whole result map and shows a long
 * toast naming the item, looked up by its id in MainActivity.shopItems.
 */
package game.main;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

final class FailToastTask implements Runnable {
    final BillingHandler owner;
    private final HashMap purchaseData;

    FailToastTask(final BillingHandler owner, final HashMap data) {
        super();
        this.owner = owner;
        this.purchaseData = data;
    }

    @Override
    public final void run() {
        Log.d("SDKDEMO", "Purchase failed!" + this.purchaseData.toString());
        // The item id is read as text and parsed, so a missing or non-numeric id throws before the
        // toast is shown.
        Toast.makeText((Activity) this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY),
                (CharSequence) ("Order "
                        + MainActivity.shopItems.nameById(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString()))
                        + "Failed !!"),
                1).show();
    }
}
