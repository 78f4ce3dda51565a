/*
 * Handles the exit dialog's cancel button by cancelling the dialog, so the game keeps running.
 */
package hll.dgs.game;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final MainScene scene;

    ExitCancelListener(final MainScene mainScene) {
        this.scene = mainScene;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
