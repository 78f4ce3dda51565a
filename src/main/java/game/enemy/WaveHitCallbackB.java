/*
 * Callback for WaveEffectB's second sprite. It makes the flash sprite scale to 2.5 while fading
 * out over 0.4 s in parallel, then runs VisibilityAction on it.
 */
package game.enemy;

import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;

final class WaveHitCallbackB implements Callback {
    final WaveEffectB outer;
    private final BitmapSprite effect;

    WaveHitCallbackB(WaveEffectB outer, BitmapSprite effect) {
        this.outer = outer;
        this.effect = effect;
    }

    @Override
    public final void call(SpriteNode node) {
        // The node argument is ignored; only the flash captured at construction is animated.
        effect.bindAction(Sequence.create(Parallel.create(ScaleTo.create(0.4f, 2.5f), FadeOut.create(0.4f)), VisibilityAction.create()));
    }
}
