/*
 * Callback at the end of a kind-4 RewardEffect's flight; it calls collect, which also removes the
 * effect.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class RewardEnd implements Callback {
    final RewardEffect owner;

    RewardEnd(RewardEffect caller) {
        owner = caller;
    }

    @Override
    public final void call(SpriteNode uinode) {
        owner.collect();
    }

}
