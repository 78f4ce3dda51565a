package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Action callback that stops the acting node's actions tagged 10.
 */
final class SetCounterTenAction implements Callback {
    final MainScene owner;

    SetCounterTenAction(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        actor.stopActionByTag(10);
    }
}
