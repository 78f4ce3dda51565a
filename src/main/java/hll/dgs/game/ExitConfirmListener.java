/*
 * Handles the exit dialog's OK button by finishing the activity that GameView reports, ending the
 * game screen.
 */
package hll.dgs.game;

import android.content.DialogInterface;

import valritia.game.GameView;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainScene scene;

    ExitConfirmListener(final MainScene mainScene) {
        this.scene = mainScene;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        GameView.getInstance().getActivity().finish();
    }
}
