/*
 * Starts each type-2 attack cycle: builds a new hit-effect bitmap at scaled (-120, -45) relative
 * to the enemy, adds it as a child and stores it in the enemy's effect field, replacing the
 * previous reference.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;

/**
 * 创建命中特效
 */
final class SpawnEffectCallback implements Callback {
    final Enemy owner;
    SpawnEffectCallback(Enemy owner) {
        this.owner = owner;
    }

    @Override
    public final void call(SpriteNode target) {
        owner.effect = BitmapSprite.ofResource(381);
        owner.effect.setPosition(Engine.scaleWidth(-120),
                Engine.scaleHeight(-45));
        owner.addChildWithZ(owner.effect, 1.0F, 10);
    }
}
