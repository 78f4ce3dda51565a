/*
 * Handles the back button on level select. It runs resetPanels, and 0.5 s later MenuReturnAction
 * pops the scene, so the closing animation plays first.
 */
package hll.dgs.game;

import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.ui.Callback;

final class PanelTapListener implements Callback {
	final LevelSelectScene	owner;

	PanelTapListener(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.resetPanels();
		owner.bindAction(Sequence.create(Delay.create(0.5f),
				CallbackAction.create(new MenuReturnAction(this))));
	}
}
