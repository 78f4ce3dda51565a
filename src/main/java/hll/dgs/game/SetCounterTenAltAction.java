package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Action callback with the same effect as SetCounterTenAction: stops the actions tagged 10.
 */
final class SetCounterTenAltAction implements Callback {
    final MainScene owner;

    SetCounterTenAltAction(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        actor.stopActionByTag(10);
    }
}
