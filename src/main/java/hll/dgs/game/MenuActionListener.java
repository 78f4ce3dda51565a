package hll.dgs.game;

import valritia.yk.ui.Callback;

final class MenuActionListener implements Callback {
    final ItemList menu;

    MenuActionListener(ItemList menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        // Leaves the screen the same way as the BACK key.
        this.menu.onBackPressed();
    }
}
