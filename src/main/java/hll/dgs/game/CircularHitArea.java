/*
 * A pressable sprite whose hit test is a circle: a point counts only if its distance from the
 * origin, as passed in, is under 80 pixels scaled by Engine.scaleX.
 */
package hll.dgs.game;

import hll.dgs.sprite.PressableSprite;

import valritia.yk.type.BitmapSource;
import valritia.resource.Engine;

final class CircularHitArea extends PressableSprite {
    final ShopScene owner;

    CircularHitArea(ShopScene owner, BitmapSource normalIds, BitmapSource pressedIds) {
        super(normalIds, pressedIds);
        this.owner = owner;
    }

    @Override
    public final boolean containsPoint(float absX, float absY) {
        return Math.hypot((double) absX, (double) absY) < ((double) (Engine.scaleX * 80.0f));
    }
}
