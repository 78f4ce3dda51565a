/*
 * Opens the shop list: it builds an AlertDialog titled "Shop" whose rows are the names from
 * MainActivity.shopItems, and hands row taps to a PurchaseClickListener that holds the same
 * activity.
 */
package hll.dgs.game;

import android.app.Activity;
import android.app.AlertDialog;

import game.main.MainActivity;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ShopClickListener
        implements Callback {
    final UpgradeScene scene;

    ShopClickListener(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick() {
        CharSequence[] items = MainActivity.shopItems.getNames();
        Activity activity = GameView.getInstance().getActivity();
        (new AlertDialog.Builder(activity)).setTitle("Shop").setItems(items, new PurchaseClickListener(this, activity)).show();
    }
}
