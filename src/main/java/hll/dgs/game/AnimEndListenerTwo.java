package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Slide-out end callback for the right sprite: it stops the node's actions tagged 10.
 */
final class AnimEndListenerTwo implements Callback {
    final MainScene scene;

    AnimEndListenerTwo(MainScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode node) {
        node.stopActionByTag(10);
    }
}
