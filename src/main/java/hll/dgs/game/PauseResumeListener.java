/*
 * Resume button handler: removes the pause overlay from its owner, then calls pickTarget with the
 * overlay's saved index.
 */
package hll.dgs.game;

import valritia.yk.ui.Callback;

final class PauseResumeListener implements Callback {
	final PauseMenuScene	owner;

	PauseResumeListener(PauseMenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.owner.removePauseMenu(owner, true);
		owner.owner.pickTarget(owner.index);
	}
}
