/*
 * Cancel handler for MenuScene's back-to-menu dialog; it only cancels the dialog and leaves the
 * scenes as they were.
 */
package hll.dgs.game;

import android.content.DialogInterface;

final class BackCancelListener implements DialogInterface.OnClickListener {
    final MenuScene scene;

    BackCancelListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
