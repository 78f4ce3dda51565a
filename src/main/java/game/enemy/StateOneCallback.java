/*
 * Runs after a type-2 enemy's arrival frame action ends and moves the enemy into attack state 1
 * through setState.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * 切换到攻击状态
 */
final class StateOneCallback implements Callback {
    final Enemy owner;
    StateOneCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        owner.setState((byte) 1);
    }
}
