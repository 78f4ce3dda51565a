/*
 * Shows an achievement popup in the shop scene and reports the unlock. run builds the reward icon
 * with a frame sprite as its child and sends the mapped achievement id to PSGN. It then adds the
 * icon to the shop scene and animates it until SpriteRemovalAction takes it out again.
 */
package hll.dgs.game;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;

import java.util.HashMap;

import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.resource.Engine;

final class AchievementUnlocker implements Runnable {
    final ShopAchievementListener listener;
    private final Achievement achievement;

    AchievementUnlocker(ShopAchievementListener listener, Achievement achievement) {
        this.listener = listener;
        this.achievement = achievement;
    }

    @Override
    public final void run() {
        BitmapSprite icon = BitmapSprite.ofResource(this.achievement.getReward());
        BitmapSprite frame = BitmapSprite.ofResource(117);
        icon.addChildKeepState(frame);
        // The frame offset is multiplied by Engine.scaleX and Engine.scaleY, so it stays aligned
        // on any screen size.
        frame.setPosition(117.0f * Engine.scaleX, 72.0f * Engine.scaleY);
        icon.setPosition(0.0f, 0.0f);
        icon.setScale(0.8f);
        // The icon starts invisible at 0.8 scale so that the first step of the sequence can grow
        // it and fade it in.
        icon.setAlpha(0);
        HashMap data = new HashMap();
        data.put(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID, AchievementIdMapper.toAchievementId(this.achievement.getReward()));
        PSGN.doAction(PSGNConst.PSGN_ADD_ACHIEVEMENT, data);
        this.listener.owner.addChild(icon, 100.0f);
        // Timeline: a 0.2 s grow to full size while fading in, a 4 s hold, a 0.1 s shrink to 0.9
        // while fading out, then removal.
        icon.bindAction(Sequence.create(Parallel.create(ScaleTo.create(0.2f, 1.0f), FadeIn.create(0.2f)), Delay.create(4.0f), Parallel.create(ScaleTo.create(0.1f, 0.9f), FadeOut.create(0.1f)), new SpriteRemovalAction(this)));
    }
}
