/*
 * Ends an enemy's death sequence: reports the death to the enemy's death listener first, then
 * removes the enemy from its parent node.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * 敌人死亡回调
 */
final class DeathCallback implements Callback {
    final Enemy owner;
    DeathCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        owner.callback.onDeath(owner);
        owner.getParent().removeChild(owner, true);
    }
}
