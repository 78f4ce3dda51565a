/*
 * Help button callback for MenuScene that shows the static help dialog.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class ShowHelpListener implements Callback {
    final MenuScene scene;

    ShowHelpListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick() {
        MenuScene.showHelpDialog();
    }
}
