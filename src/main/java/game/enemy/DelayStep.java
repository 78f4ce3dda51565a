package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Callback that only stops the node's actions tagged 10; the stored enemy is not used here.
 */
final class DelayStep implements Callback {
    final Enemy board;

    DelayStep(Enemy target) {
        board = target;
    }

    @Override
    public final void call(SpriteNode node) {
        node.stopActionByTag(10);
    }

}
