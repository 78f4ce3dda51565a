/*
 * Callback run by FlashSequence after frame animation 6; it follows three owner links to the enemy
 * and notifies that enemy's listener.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class FlashHook implements Callback {
    final FlashSequence owner;

    FlashHook(FlashSequence flashOp) {
        owner = flashOp;
    }

    @Override
    public final void call(SpriteNode node) {
        owner.owner.owner.listener.onAttack(owner.owner.owner);
    }
}
