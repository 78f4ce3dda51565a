/*
 * Button callback that opens the about dialog through the static MainScene.showAboutDialog when
 * clicked.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class AboutButtonListener implements Callback {
    final MainScene owner;

    AboutButtonListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        MainScene.showAboutDialog();
    }
}
