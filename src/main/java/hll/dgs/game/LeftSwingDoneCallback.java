/*
 * Ends the left hand's opening swing. Run after its outward slide, it stops the node's action
 * tagged 10 that played during the move.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class LeftSwingDoneCallback implements Callback {
    final GameScene owner;

    LeftSwingDoneCallback(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        object.stopActionByTag(10);
    }
}
