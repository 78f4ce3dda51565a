package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Menu callback that opens the help dialog through a static MainScene method.
 */
final class MenuHideListener implements Callback {
    final MainScene owner;

    MenuHideListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        MainScene.showHelpDialog();
    }
}
