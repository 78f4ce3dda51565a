/*
 * Menu button callback that pops the top scene off the game view without asking for confirmation.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ResetGameListener implements Callback {
    final MenuScene scene;

    ResetGameListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick() {
        GameView.getInstance().popScene();
    }
}
