/*
 * Click handler for the red button, which has no lock in onEnter. It plays the closing animation,
 * then after 0.5 seconds runs a callback that pushes level selection with index 0.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class ThirdButtonListener implements Callback {
    final GameScene owner;

    ThirdButtonListener(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.playClosingAnimation();
        owner.bindAction(Sequence.create(
                Delay.create(0.5f),
                CallbackAction.create(new FirstChoiceCallback(this))
        ));
    }
}
