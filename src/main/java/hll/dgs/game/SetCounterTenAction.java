package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Action callback that sets the acting node's update priority to 10.
 */
final class SetCounterTenAction implements Callback {
    final MainScene owner;

    SetCounterTenAction(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        actor.setUpdatePriority(10);
    }
}
