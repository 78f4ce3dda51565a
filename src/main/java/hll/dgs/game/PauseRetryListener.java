/*
 * Retry button handler: removes the pause overlay from its owner, then calls the owner's
 * finishLevel.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class PauseRetryListener implements Callback {
	final PauseMenuScene	owner;

	PauseRetryListener(PauseMenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.owner.removePauseMenu(owner, true);
		owner.owner.finishLevel();
	}
}
