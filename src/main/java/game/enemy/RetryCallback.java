/*
 * Runs 0.4 seconds into the hurt state and re-applies, through setState, the last non-hurt state
 * stored in pendingState.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * 恢复到之前的状态
 */
final class RetryCallback implements Callback {
    final Enemy owner;
    RetryCallback(Enemy owner) {
        this.owner = owner;
    }
    @Override
    public final void call(SpriteNode target) {
        owner.setState(owner.pendingState);
    }
}
