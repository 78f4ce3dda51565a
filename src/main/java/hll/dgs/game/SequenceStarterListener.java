/*
 * Resume button callback. It binds a sequence to the menu scene that waits 0.1 seconds and then
 * runs ScheduleAdHideAction, so the level resumes after the delay, not inside the click.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class SequenceStarterListener implements Callback {
    final MenuScene scene;

    SequenceStarterListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick() {
        scene.bindAction(Sequence.create(Delay.create(0.1f),
                CallbackAction.create(new ScheduleAdHideAction(this))));
    }
}
