/*
 * Click handler for the tasks button. It plays the closing animation and, after 0.5 seconds, runs
 * ReturnToMenuCallback, which replaces the scene with a shop scene through a fade.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class SecondButtonListener implements Callback {
    final GameScene owner;

    SecondButtonListener(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.playClosingAnimation();
        owner.bindAction(Sequence.create(
                Delay.create(0.5f),
                CallbackAction.create(new ReturnToMenuCallback(this))
        ));
    }
}
