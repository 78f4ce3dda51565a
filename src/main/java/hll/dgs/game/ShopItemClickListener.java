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
        // The tapped row is recorded as selected and chosen before the purchase request goes out.
        MainActivity.shopItems.select(which);
        MainActivity.shopItems.markChosen(which);
        int itemId = MainActivity.shopItems.getItemId(which);
        HashMap request = new HashMap();
        // The PSGN purchase takes the item's id, not the row index of the dialog.
        request.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, itemId);
        PSGN.doAction(PSGNConst.PSGN_PURCHASE, request);
    }
}
