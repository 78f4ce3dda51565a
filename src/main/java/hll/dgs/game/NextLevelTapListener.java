/*
 * Handles the next-zone button. It starts the closing animation through resetPanels, then runs
 * NextLevelAction after 0.5 s, which covers the 0.2 s slides and 0.15 s fades.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

final class NextLevelTapListener implements Callback {
	final LevelSelectScene	owner;

	NextLevelTapListener(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.resetPanels();
		owner.bindAction(Sequence.create(Delay.create(0.5f),
				CallbackAction.create(new NextLevelAction(this))));
	}
}
