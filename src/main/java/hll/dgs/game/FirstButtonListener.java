/*
 * Click handler for the exit button. It plays the closing animation and waits 0.5 seconds, which
 * outlasts the 0.15-second fades and 0.2-second slides, then runs the callback that pops the
 * scene.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class FirstButtonListener implements Callback {
    final GameScene owner;

    FirstButtonListener(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.playClosingAnimation();
        owner.bindAction(Sequence.create(
                Delay.create(0.5f),
                CallbackAction.create(new ExitSceneCallback(this))
        ));
    }
}
