/*
 * Moves a skill 0 projectile by the given distance over one second. On each step it finds the
 * first living enemy whose x is less than 45*scaleX beyond the projectile. It removes the
 * projectile and damages that enemy at once with the owner's current damage.
 */
package game.enemy;

import valritia.yk.action.interval.ReusableMoveTo;

import static valritia.resource.Engine.scaleX;

final class LaneSweepAction extends ReusableMoveTo {
    final SkillTimer outer;

    LaneSweepAction(SkillTimer outer, float distance) {
        super(1.0f, distance, 0.0f);
        this.outer = outer;
    }

    @Override
    public final void step(float elapsedSeconds) {
        super.step(elapsedSeconds);
        for (int i = 0; i < outer.owner.damageTarget.size(); i ++) {
            if (((Enemy)outer.owner.damageTarget.get(i)).isDead()) continue;
            // Example with scaleX 1: with the projectile at x 300, an enemy at 340 is hit and one
            // at 345 is not.
            if (((Enemy)outer.owner.damageTarget.get(i)).getX()-runningTarget.getX() < 45*scaleX) {
                outer.owner.stage.removeChild(runningTarget, true);
                ((Enemy)outer.owner.damageTarget.get(i)).takeDamage(outer.owner.damage);
                // The enemy is removed only if isDead reports it dead after the hit. The
                // break makes removal at i safe.
                if (((Enemy)outer.owner.damageTarget.get(i)).isDead()) {
                    outer.owner.damageTarget.remove(i);
                }
                break;
            }
        }
    }
}
