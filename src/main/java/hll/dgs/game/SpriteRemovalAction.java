/*
 * Last step of the achievement popup sequence: on its update it removes the sprite it runs on from
 * that sprite's parent. isDone always returns false, so the action never reports completion
 * itself.
 */
package hll.dgs.game;

import valritia.yk.action.DurationAction;

final class SpriteRemovalAction extends DurationAction {
    final AchievementUnlocker unlocker;

    SpriteRemovalAction(AchievementUnlocker unlocker) {
        super(1.0f);
        this.unlocker = unlocker;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final void update(float progress) {
        this.runningTarget.getParent().removeChild(this.runningTarget, true);
    }
}
