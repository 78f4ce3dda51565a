/*
 * Forwards each PSGN billing result (cancel, fail, restore, success) to a Runnable posted on the
 * main looper, passing the SDK's result map unchanged; the tasks read the activity and item id
 * from it, and only the success task credits the purchase.
 */
package game.main;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quabelia.psgn.PSGNBillingInterface;

import java.util.HashMap;

/**
 * Billing callback handler for QuabeLia.
 */
public final class BillingHandler implements PSGNBillingInterface {

    @Override
    public final void onCancel(final HashMap map) {
        // The post moves the Toast work onto the UI thread, whichever thread delivered the
        // callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable task = new CancelToastTask(this, map);
        handler.post(task);
    }

    @Override
    public final void onFail(final HashMap map) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable task = new FailToastTask(this, map);
        handler.post(task);
    }

    @Override
    public final void onRestore(final HashMap map) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable task = new RestoreToastTask(this, map);
        handler.post(task);
    }

    @Override
    public final void onSuccess(final HashMap map) {
        Log.d("SDKDEMO", "Purchase succeeded!");
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable task = new PurchaseSuccessTask(this, map);
        handler.post(task);
    }
}
