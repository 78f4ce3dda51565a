package hll.dgs.game;

import valritia.game.ui.Callback;

final class MenuActionListener implements Callback {
    final LevelSelectLayer menu;

    MenuActionListener(LevelSelectLayer menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        // Only shows the level select layer; no other state is touched here.
        this.menu.show();
    }
}
