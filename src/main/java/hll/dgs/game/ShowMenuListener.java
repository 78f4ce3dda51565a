/*
 * Leaves the shop for the previous scene: it makes the banner container visible again and pops the
 * current scene off the GameView stack.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ShowMenuListener implements Callback {
    final ShopScene owner;

    ShowMenuListener(ShopScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
        GameView.getInstance().popScene();
    }
}
