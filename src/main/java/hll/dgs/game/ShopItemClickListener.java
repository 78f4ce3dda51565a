/*
 * Turns a tap in the shop dialog into a purchase request. The row index is mapped to an item id
 * through MainActivity.shopItems, put into a map under the PSGN purchase item key, and passed to
 * PSGN.doAction.
 */
package hll.dgs.game;

import android.content.DialogInterface;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;

import game.main.MainActivity;

import java.util.HashMap;

final class ShopItemClickListener implements DialogInterface.OnClickListener {
    final ShopDialogListener owner;

    ShopItemClickListener(ShopDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the row's position in the list built from getNames, so getIdAt must use the
        // same order.
        int itemId = MainActivity.shopItems.getIdAt(which);
        HashMap request = new HashMap();
        request.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, itemId);
        PSGN.doAction(PSGNConst.PSGN_PURCHASE, request);
    }
}
