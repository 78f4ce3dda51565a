/*
 * Button callback that passes the click on to the owning MainScene's refreshMenu.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class RefreshMenuListener implements Callback {
    final MainScene owner;

    RefreshMenuListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        owner.refreshMenu();
    }
}
