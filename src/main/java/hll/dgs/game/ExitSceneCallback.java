/*
 * Delayed callback of the exit button's listener: once its 0.5-second wait ends, it pops the
 * current scene from the game view.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.SpriteNode;

final class ExitSceneCallback implements valritia.yk.action.instant.Callback {
    final FirstButtonListener owner;

    ExitSceneCallback(final FirstButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        GameView.getInstance().popScene();
    }
}
