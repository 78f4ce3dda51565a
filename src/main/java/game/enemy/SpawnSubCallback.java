/*
 * Runs once per type-5 attack cycle. It adds a new animation node at scaled (-75, -53) and runs
 * one sequence on it: frame action 5, SubEffectCallback, a 0.5-second ReusableMoveTo with x
 * -scaleWidth(150), then FlashSequence.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

/**
 * 生成一个附属动画节点并向前移动
 */
final class SpawnSubCallback implements Callback {
    final Enemy owner;

    SpawnSubCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        // The key must be a Byte: stateSprites holds byte keys, and an int 5 would box to Integer
        // and match nothing.
        AnimationNode assistant = new AnimationNode((AnimationData) Enemy.stateSprites.get((byte) 5));
        assistant.setPosition(Engine.scaleWidth(-75),
                Engine.scaleHeight(-53));
        owner.addChildKeepState(assistant);
        assistant.bindAction(Sequence.create(FrameAction.create(5, 0),
                CallbackAction.create(new SubEffectCallback(this)),
                ReusableMoveTo.create(0.5F, -Engine.scaleWidth(150), 0),
                CallbackAction.create(new FlashSequence(this))));
    }

}
