/*
 * Button callback that shows the help dialog through the static MainScene.showHelpDialog.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class HelpButtonListener implements Callback {
    final MainScene owner;

    HelpButtonListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        MainScene.showHelpDialog();
    }
}
