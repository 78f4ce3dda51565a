/*
 * Opens the shop: it lists the names from MainActivity.shopItems in an AlertDialog titled Shop and
 * hands each tap to ShopPurchaseListener. As with any Android dialog, run must execute on the
 * activity's UI thread.
 */
package hll.dgs.game;

import android.app.Activity;
import android.app.AlertDialog;

import game.main.MainActivity;

import valritia.game.GameView;

@SuppressWarnings("unused")
final class ShopDialogRunnable implements Runnable {
	final LevelScene outer;
	
	ShopDialogRunnable(LevelScene instance){
		this.outer = instance;
	}

	@Override
	public final void run() {
		CharSequence[] names = MainActivity.shopItems.getNames();
        Activity activity = GameView.getInstance().getActivity();
        new AlertDialog.Builder(activity)
            .setTitle("Shop")
            .setItems(names, new ShopPurchaseListener(this, activity))
            .show();
	}
}
