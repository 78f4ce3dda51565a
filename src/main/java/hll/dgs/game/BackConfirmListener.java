/*
 * OK handler for MenuScene's back-to-menu dialog. It pops the current scene off the game view,
 * then hides the ad banner container.
 */
package hll.dgs.game;

import android.content.DialogInterface;
import android.view.View;

import game.main.MainActivity;
import valritia.game.GameView;

final class BackConfirmListener implements DialogInterface.OnClickListener {
    final MenuScene scene;

    BackConfirmListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GameView.getInstance().popScene();
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
    }
}
