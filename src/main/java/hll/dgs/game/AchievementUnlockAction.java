/*
 * Shows a pop-up for a newly unlocked achievement and reports the unlock to PSGN. onUnlocked
 * builds the sprite from the achievement's reward resource, sends the mapped achievement id, adds
 * the sprite to the scene and binds a grow, hold and fade animation that ends with a
 * VisibilityAction.
 */
package hll.dgs.game;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;

@SuppressWarnings("unused")
final class AchievementUnlockAction implements AchievementListener {
	final LevelScene scene;
	AchievementUnlockAction(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onUnlocked(Achievement achievement) {
		BitmapSprite achievementSprite = BitmapSprite.ofResource(achievement.getReward());
		BitmapSprite ribbon = BitmapSprite.ofResource(117);
		achievementSprite.addChildKeepState(ribbon);
		ribbon.setPosition(Engine.scaleWidth(117), Engine.scaleHeight(72));
		// Starting at scale 0.8 and alpha 0 keeps the pop-up hidden until the first Parallel grows
		// it to 1.0 and fades it in.
		achievementSprite.setScale(0.8f);
		achievementSprite.setAlpha(0);
        
        HashMap<String, Object> extraData = new HashMap<String, Object>();
        extraData.put(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID, AchievementIdMapper.toAchievementId(achievement.getReward()));
        PSGN.doAction(PSGNConst.PSGN_ADD_ACHIEVEMENT, extraData);
        
		scene.addChild(achievementSprite, 800.0f);
		// Timeline: 0.2 in, 4 held, then 0.1 out to scale 0.9, so the pop-up stays on screen for
		// 0.2 + 4 + 0.1 = 4.3 time units.
		achievementSprite.bindAction(Sequence.create(Parallel.create(ScaleTo.create(0.2f, 1.0f), FadeIn.create(0.2f)), Delay.create(4f), Parallel.create(ScaleTo.create(0.1f, 0.9f), FadeOut.create(0.1f)), VisibilityAction.create()));
	}
}
