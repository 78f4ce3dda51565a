/*
 * Retry button handler: pops the result scene off the scene stack, whatever the outcome or mode.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.ui.Callback;

final class ResultRetryListener implements Callback {
	final LevelResultScene	owner;

	ResultRetryListener(LevelResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		GameView.getInstance().popScene();
	}
}
