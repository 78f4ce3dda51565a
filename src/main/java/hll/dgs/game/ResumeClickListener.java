/*
 * Back-button callback: makes the banner container visible again, undoing the hiding done by the
 * upgrade scene, then pops the current scene from GameView.
 */
package hll.dgs.game;

import android.view.View;

import game.main.MainActivity;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ResumeClickListener
        implements Callback {
    final UpgradeScene scene;

    ResumeClickListener(UpgradeScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick() {
    	MainActivity.instance.bannerContainer.setVisibility(View.VISIBLE);
        GameView.getInstance().popScene();
    }
}
