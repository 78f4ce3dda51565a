/*
 * Action callback that sets the LevelScene's state to 2, so an action sequence can change the
 * level state at a timed point.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class TutorialStepTwoAction implements Callback {
    final LevelScene game;

    TutorialStepTwoAction(LevelScene game) {
        this.game = game;
    }

    @Override
    public final void call(SpriteNode actor) {
        game.setState((byte) 2);
    }
}
