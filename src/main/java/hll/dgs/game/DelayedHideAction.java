/*
 * Last step of the badge chain built in AchievementTask.run: a one-second action whose update
 * detaches its running target, while isDone always answers false.
 */
package hll.dgs.game;

import valritia.yk.action.DurationAction;

final class DelayedHideAction extends DurationAction {
    final AchievementTask task;

    DelayedHideAction(AchievementTask achievementTask) {
        super(1.0F);
        task = achievementTask;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final void update(float f) {
        // detach the animated sprite from its parent
        runningTarget.getParent().removeChild(runningTarget, true);
    }
}
