package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Runs at the end of the closing slide and stops the node's actions tagged 10.
 */
final class LeftHandDoneCallback implements Callback {
    final GameScene owner;

    LeftHandDoneCallback(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        object.stopActionByTag(10);
    }
}
