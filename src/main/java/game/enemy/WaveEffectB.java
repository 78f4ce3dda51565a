/*
 * Moves a wave panel by the given distance over two seconds. On each step it hits every living
 * enemy whose x is within 50*scaleX of the panel, on either side. Each hit puts a flash sprite at
 * the enemy's x and the panel's y. It also adds a second sprite, offset 84 by 4 scaled units, that
 * fades in, scales, triggers WaveHitCallbackB on the flash and then runs VisibilityAction. The
 * enemy takes 1000 damage at once, whatever the owner's damage stat.
 */
package game.enemy;

import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;

import static valritia.resource.Engine.scaleHeight;
import static valritia.resource.Engine.scaleWidth;
import static valritia.resource.Engine.scaleX;

final class WaveEffectB extends ReusableMoveTo {
    final SkillTimer outer;
    private final PanelEffect wave;

    WaveEffectB(SkillTimer outer, float distance, PanelEffect wave) {
        super(2.0f, distance, 0.0f);
        this.outer = outer;
        this.wave = wave;
    }

    @Override
    public final void step(float elapsedSeconds) {
        super.step(elapsedSeconds);

        for (int i = 0; i < outer.owner.damageTarget.size(); i ++) {
            if (((Enemy)outer.owner.damageTarget.get(i)).isDead()) continue;
            // Example with scaleX 1: a panel at x 300 hits enemies strictly between 250 and 350.
            // There is no break and no removal here, so an enemy that stays in the window is hit
            // again on later steps until isDead reports it dead.
            if (Math.abs(wave.getX()-((Enemy)outer.owner.damageTarget.get(i)).getX()) < 50*scaleX) {
                BitmapSprite as = BitmapSprite.ofResource(151);
                as.setPosition(((Enemy)outer.owner.damageTarget.get(i)).getX(), wave.getY());
                outer.owner.stage.addChild(as, 200);

                // from here on "wave" is the local sprite, not the field
                BitmapSprite wave = BitmapSprite.ofResource(152);
                wave.setPosition(as.getX()+scaleWidth(84), as.getY()+scaleHeight(4));
                wave.setAlpha(1);
                outer.owner.stage.addChild(wave, 199);
                // The second sprite is drawn at depth 199, just below the flash at 200, and hands
                // the flash to the callback for its own fade.
                wave.bindAction(Sequence.create(FadeIn.create(0.1f), ScaleTo.create(0.2f, 0.1f), CallbackAction.create(new WaveHitCallbackB(this, as)), VisibilityAction.create()));
                ((Enemy)outer.owner.damageTarget.get(i)).takeDamage((short)1000);
            }
        }
    }
}
