/*
 * Closes a type-5 enemy's arrival sequence: plays animation 4 on the target node, then switches
 * the enemy into attack state 1.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.SpriteNode;

/**
 * 播放动画后切换到攻击状态
 */
final class StepBackCallback implements Callback {
    final Enemy owner;
    StepBackCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        ((AnimationNode) target).play(4, 0);
        owner.setState((byte) 1);
    }
}
