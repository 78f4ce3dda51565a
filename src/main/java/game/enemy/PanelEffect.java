/*
 * Builds a self-animating panel and adds it to the scene at z-order 100. The base image is chosen
 * by type: 1 gives resource 89, and any other value gives 150. Three pulse sprites loop through
 * pulse and are reset by PanelStart. A fourth, sliding sprite is reset by PanelEnd after each
 * pass. The setPosition override detaches the panel from the scene rather than placing it past
 * scaleWidth(550).
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;

public final class PanelEffect extends SpriteNode {
    LevelScene scene;

    public PanelEffect(LevelScene levelscene, byte type) {
        scene = levelscene;

        BitmapSprite bitmapsprite = null;

        switch (type) {
        case 1:
            bitmapsprite = BitmapSprite.ofResource(89);
            break;
        default:
            bitmapsprite = BitmapSprite.ofResource(150);
            break;
        }

        addChild(bitmapsprite, 10.0F);

        BitmapSprite bitmapsprite1 = BitmapSprite.ofResource(52);
        bitmapsprite1.setPosition(Engine.scaleWidth(26), Engine.scaleHeight(-1));
        // The first pulse starts at once through scheduleUpdate. The other two are bound with a
        // 0.2 s and a 0.4 s Delay in front, so the three rings are spread evenly over the 0.6 s
        // cycle.
        bitmapsprite1.scheduleUpdate(pulse());
        addChild(bitmapsprite1, 12.0F);

        BitmapSprite bitmapsprite2 = BitmapSprite.ofResource(52);
        bitmapsprite2.setPosition(Engine.scaleWidth(26), Engine.scaleHeight(-1));
        bitmapsprite2.bindAction(Sequence.create(Delay.create(0.2F), pulse()));
        addChild(bitmapsprite2, 12.0F);

        BitmapSprite bitmapsprite3 = BitmapSprite.ofResource(52);
        bitmapsprite3.setPosition(Engine.scaleWidth(26), Engine.scaleHeight(-1));
        bitmapsprite3.bindAction(Sequence.create(Delay.create(0.4F), pulse()));
        addChild(bitmapsprite3, 12.0F);

        BitmapSprite bitmapsprite4 = BitmapSprite.ofResource(53);
        bitmapsprite4.setPosition(Engine.scaleWidth(-106), Engine.scaleHeight(5));
        // Each pass runs a 0.5 s ReusableMoveTo with (-187, 0) together with a fade-out. PanelEnd
        // then puts the sprite back at (-106, 5) with full alpha, so every pass starts from the
        // same state.
        bitmapsprite4.scheduleUpdate(RepeatAction.forever(Sequence.create(Parallel.create(ReusableMoveTo.create(0.5F, Engine.scaleWidth(-187), 0.0F),
                FadeOut.create(0.5F)), CallbackAction.create(new PanelEnd(this)))));
        addChildKeepState(bitmapsprite4);

        scene.addChild(this, 100.0F);
    }

    /**
     * A new repeat action for each of the three pulse sprites; PanelStart resets the sprite it is
     * called with after each 0.6 s pass.
     */
    private RepeatAction pulse() {
        return RepeatAction.forever(Sequence.create(Parallel.create(ReusableMoveTo.create(0.6F, Engine.scaleWidth(-70), 0.0F),
                ScaleTo.create(0.6F, 3.0F), FadeOut.create(0.6F)), CallbackAction.create(new PanelStart(this))));
    }

    /**
     * Example: if scaleWidth(550) returns 550, a call with x = 551 removes the panel, while x =
     * 550 still places it.
     */
    @Override
    public final void setPosition(float posX, float posY) {
        // the panel removes itself once it has moved off the right edge
        if (posX > Engine.scaleWidth(550)) {
            scene.removeChild(this, true);
        } else {
            super.setPosition(posX, posY);
        }
    }

}
