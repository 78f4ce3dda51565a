package hll.dgs.game;

import valritia.yk.ui.Callback;

/**
 * Menu callback that forwards the click to MainScene.startGame.
 */
final class PlayButtonListener implements Callback {
    final MainScene owner;

    PlayButtonListener(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick() {
        // Calls startGame on the MainScene that was passed to the constructor.
        owner.startGame();
    }
}
