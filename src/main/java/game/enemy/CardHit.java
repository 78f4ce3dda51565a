/*
 * Callback that SpawnCard runs after its card node finishes moving; it reports SpawnCard's enemy
 * to that enemy's listener.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class CardHit implements Callback {
    CardHit(SpawnCard caller) {
        owner = caller;
    }

    @Override
    public final void call(SpriteNode node) {
        owner.board.listener.onAttack(owner.board);
    }

    final SpawnCard owner;
}
