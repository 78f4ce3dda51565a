/*
 * Handles a tap in the shop dialog: it logs an analytics event through TCAgent with the item name,
 * then asks PSGN to purchase the item whose id sits at the same position in
 * MainActivity.shopItems.
 */
package hll.dgs.game;

import android.app.Activity;
import android.content.DialogInterface;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.tendcloud.tenddata.TCAgent;

import game.main.MainActivity;

import java.util.HashMap;

@SuppressWarnings("unused")
final class ShopPurchaseListener implements DialogInterface.OnClickListener {
	final ShopDialogRunnable outer;
	private final Activity activity;
	ShopPurchaseListener(ShopDialogRunnable instance, Activity activity){
		this.outer = instance;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position){
        TCAgent.onEvent(activity, "PlayPhone开始计费", MainActivity.shopItems.getNameAt(position));
        MainActivity.shopItems.getNameAt(position);
        // position is the tapped index in the dialog list; it matches shopItems because the dialog
        // was filled from the same getNames list.
        int itemId = MainActivity.shopItems.getIdAt(position);
        HashMap<String, Object> extraData = new HashMap<String, Object>();
        // The purchase request carries only the item id.
        extraData.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, itemId);
        PSGN.doAction(PSGNConst.PSGN_PURCHASE, extraData);
	}
}
