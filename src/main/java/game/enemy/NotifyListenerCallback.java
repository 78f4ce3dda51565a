package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * 通知命中回调
 */
final class NotifyListenerCallback implements Callback{
    final EffectEndCallback owner;
    NotifyListenerCallback(EffectEndCallback owner){
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        // Passes the attacking enemy, so the listener can read its type or attack damage.
        owner.owner.listener.onAttack(owner.owner);
    }

}
