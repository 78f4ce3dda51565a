/*
 * Ends each type-2 attack cycle by playing a sound and binding a sequence to the current hit
 * effect: a 0.5-second ReusableMoveTo with x -scaleWidth(200), then NotifyListenerCallback, which
 * reports the hit to the enemy's attack listener, then a VisibilityAction. The hit is therefore
 * reported only after the effect finishes moving.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.SpriteNode;
import sound.SoundManager;

/**
 * 发射命中特效
 */
final class EffectEndCallback implements Callback {
    final Enemy owner;

    EffectEndCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        //播放音效
        SoundManager.getInstance().playSound((short) 497);
        owner.effect.bindAction(Sequence.create(ReusableMoveTo.create(0.5F, -Engine.scaleWidth(200), 0),
                CallbackAction.create(new NotifyListenerCallback(this)),
                VisibilityAction.create()));
    }
}
