/*
 * Click handler for the yellow button, which onEnter disables when rankTwo is false. It plays the
 * closing animation, waits 0.5 seconds, then runs a callback that pushes level selection with
 * index 1.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class FourthButtonListener implements Callback {
    final GameScene owner;

    FourthButtonListener(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.playClosingAnimation();
        owner.bindAction(Sequence.create(
                Delay.create(0.5f),
                CallbackAction.create(new SecondChoiceCallback(this))
        ));
    }
}
