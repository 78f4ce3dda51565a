/*
 * Handles a tap on one row of the shop list. It records an event through TCAgent labelled with
 * that row's name, then starts a purchase with PSGN.doAction, passing a map that holds the row's
 * item id from MainActivity.shopItems under the PSGN item-id key. The row index which selects both
 * name and id.
 */
package hll.dgs.game;

import android.app.Activity;
import android.content.DialogInterface;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.tendcloud.tenddata.TCAgent;

import game.main.MainActivity;

import java.util.HashMap;

final class PurchaseClickListener
        implements DialogInterface.OnClickListener {
    private final Activity activity;
    final ShopClickListener owner;

    PurchaseClickListener(ShopClickListener owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	TCAgent.onEvent(activity, "PlayPhone开始计费",MainActivity.shopItems.getNameAt(which));
    	MainActivity.shopItems.getNameAt(which);
        int itemId = MainActivity.shopItems.getIdAt(which);
        HashMap params = new HashMap();
        params.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, Integer.valueOf(itemId));
        PSGN.doAction(PSGNConst.PSGN_PURCHASE, params);
    }
}
