/*
 * Runs on a type-5 helper node after its opening frame action ends and binds frame action 7 with
 * -1 to that node.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

/**
 * 切换附属节点的循环动画
 */
final class SubEffectCallback implements Callback {
    final SpawnSubCallback owner;

    SubEffectCallback(SpawnSubCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void call(SpriteNode target) {
        target.bindAction(FrameAction.create(7, -1));
    }
}
