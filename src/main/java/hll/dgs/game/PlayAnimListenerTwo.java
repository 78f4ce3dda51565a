package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Callback for the right sprite: it stops the node's actions tagged 10 when its slide ends.
 */
final class PlayAnimListenerTwo implements Callback {
    final MainScene scene;

    PlayAnimListenerTwo(MainScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode node) {
        node.stopActionByTag(10);
    }
}
