/*
 * Callback run on an enemy node when a shot lands: it adds a projectile effect as a child and
 * deals the player's fire damage.
 */
package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.ProjectileEffect;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class ShotFiredAction implements Callback {
	final LevelScene scene;
	ShotFiredAction(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void call(SpriteNode target) {
		// target must be an Enemy, or the casts that follow throw ClassCastException; the fire
		// damage is narrowed to a short.
		target.addChildKeepState(new ProjectileEffect(scene.attackSprite, (byte) 2, scene));
		((Enemy) target).takeDamage((short) scene.player.getFireDamage());
		// A kill progresses the type-11 achievement.
		if(((Enemy) target).isDead()) scene.player.progressAchievement((byte) 11);
	}
}
