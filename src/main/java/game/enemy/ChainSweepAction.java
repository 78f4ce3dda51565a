/*
 * Moves a skill 2 projectile by the given distance over one second. On each step it scans the
 * shared target list for the first living enemy whose x is less than 45*scaleX beyond the
 * projectile. On contact it removes the projectile from the stage and spawns a hit animation at
 * the projectile's position. That animation's ChainHitCallback deals the damage later instead of
 * here. The scan then stops for that step.
 */
package game.enemy;

import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;

import static valritia.resource.Engine.scaleX;

final class ChainSweepAction extends ReusableMoveTo {
    final SkillTimer outer;

    ChainSweepAction(SkillTimer outer, float distance) {
        super(1.0f, distance, 0.0f);
        this.outer = outer;
    }

    @Override
    public final void step(float elapsedSeconds) {
        super.step(elapsedSeconds);
        for (int i = 0; i < outer.owner.damageTarget.size(); i ++) {
            if (((Enemy) outer.owner.damageTarget.get(i)).isDead()) continue;
            // The difference is signed, so an enemy at or behind the projectile's x also satisfies
            // the test.
            if (((Enemy)outer.owner.damageTarget.get(i)).getX()-runningTarget.getX() < 45*scaleX) {
                outer.owner.stage.removeChild(runningTarget, true);
                Enemy target = ((Enemy)outer.owner.damageTarget.get(i));
                AnimationNode ad = new AnimationNode(outer.owner.stage.defenseSprite);
                ad.setPosition(runningTarget.getX(), runningTarget.getY());
                // The hit animation plays frame 5, then damages the target through the callback,
                // then runs VisibilityAction.
                ad.bindAction(Sequence.create(FrameAction.create(5, 0), CallbackAction.create(new ChainHitCallback(this, target)), VisibilityAction.create()));
                outer.owner.stage.addChild(ad, 80);
                if (((Enemy)outer.owner.damageTarget.get(i)).isDead()) {
                    outer.owner.damageTarget.remove(i);
                }
                // Only one enemy is handled per step, and breaking right after a possible removal
                // at i keeps later indices from shifting under the loop.
                break;
            }
        }
    }
}
