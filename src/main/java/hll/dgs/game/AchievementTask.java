/*
 * Shows an unlock badge on the upgrade screen and reports the unlock to PSGN.
 * UpgradeAchievementListener queues one task per unlocked achievement in its screen's
 * pendingActions. run builds the badge from the achievement's reward resource, adds it at z 100
 * and binds an action chain that ends with DelayedHideAction removing it.
 */
package hll.dgs.game;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

import valritia.resource.Engine;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;

final class AchievementTask implements Runnable {
    final UpgradeAchievementListener owner;
    private final Achievement achievement;

    AchievementTask(UpgradeAchievementListener listener, Achievement unlockedAchievement) {
        owner = listener;
        achievement = unlockedAchievement;
    }

    @Override
    public final void run() {
        BitmapSprite badge = BitmapSprite.ofResource(achievement.getReward());
        BitmapSprite badgeFrame = BitmapSprite.ofResource(117);
        badge.addChildKeepState(badgeFrame);
        badgeFrame.setPosition(117.0F * Engine.scaleX, 72.0F * Engine.scaleY);
        badge.setPosition(0.0F, 0.0F);
        badge.setScale(0.8F);
        // The badge starts fully transparent at 0.8 scale, so the first step of the chain pops it
        // to full size while it fades in.
        badge.setAlpha(0);
        HashMap hashMap = new HashMap();
        // The PSGN achievement id comes from mapping the reward id through AchievementIdMapper.
        hashMap.put(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID, AchievementIdMapper.toAchievementId(achievement.getReward()));
        PSGN.doAction(PSGNConst.PSGN_ADD_ACHIEVEMENT, hashMap);
        owner.screen.addChild(badge, 100.0F);
        // pop in, hold, fade out, then remove
        badge.bindAction(Sequence.create(Parallel.create(ScaleTo.create(0.2F, 1.0F), FadeIn.create(0.2F)), Delay.create(4.0F), Parallel.create(ScaleTo.create(0.1F, 0.9F), FadeOut.create(0.1F)), new DelayedHideAction(this)));
    }
}
