/*
 * Opens an Android dialog titled Shop that lists the names from MainActivity.shopItems. A choice
 * goes to ShopItemClickListener, which turns the chosen position into an item id and requests a
 * PSGN purchase.
 */
package hll.dgs.game;

import android.app.AlertDialog;

import game.main.MainActivity;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ShopDialogListener implements Callback {
    final ShopScene owner;

    ShopDialogListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        CharSequence[] items = MainActivity.shopItems.getNames();
        new AlertDialog.Builder(GameView.getInstance().getActivity()).setTitle("Shop").setItems(items, new ShopItemClickListener(this)).show();
    }
}
