package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Callback at the end of a slide: it stops the node's actions tagged 10.
 */
final class PlayAnimListenerOne implements Callback {
    final MainScene scene;

    PlayAnimListenerOne(MainScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode node) {
        node.stopActionByTag(10);
    }
}
