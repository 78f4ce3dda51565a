package game.enemy;

import java.util.Vector;
import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import sound.SoundManager;

/**
 * Callback for a mode 1 projectile hit: spawns an impact animation and damages enemies near the
 * hit.
 */
final class ProjectileHit implements Callback {
    final ProjectileEffect owner;

    ProjectileHit(ProjectileEffect attack) {
        owner = attack;
    }

    @Override
    public final void call(SpriteNode uinode) {
        AnimationNode next = new AnimationNode(owner.scene.attackSprite);
        SoundManager.getInstance().playSound((short) 510);
        next.bindAction(Sequence.create(FrameAction.create(2, 0), VisibilityAction.create()));
        // The projectile's parent must be an Enemy; the impact goes behind it at z -1.
        uinode.getParent().addChild(next, (-1.0F));
        // With no lane found, only the impact animation and sound happen.
        Vector lane = owner.scene.findLane((Enemy) uinode.getParent());
        if (lane != null) {
            // damage every enemy in the lane that is close to the hit target
            for (int i = 0; i < lane.size(); i++) {
                if (((Enemy) lane.get(i)).isDead()) continue;
                // Living enemies less than 100 × scaleX to either side are hit, the target itself
                // included.
                if (Math.abs(((Enemy) lane.get(i)).getX() - uinode.getParent().getX()) < (100F * Engine.scaleX)) {
                    ((Enemy) lane.get(i))
                            .takeDamage((short) owner.scene.player.getMeteorDamage());
                    // Event 13 is recorded for each enemy whose isDead() returns true after
                    // the damage.
                    if (((Enemy) lane.get(i)).isDead()) {
                        owner.scene.player.progressAchievement((byte) 13);
                    }
                }
            }
        }
    }
}
