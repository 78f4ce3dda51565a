/*
 * Delayed callback bound by PanelTapListener. It pops the level-select scene after the 0.5 s
 * closing delay.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class MenuReturnAction implements Callback {
	final PanelTapListener	owner;

	MenuReturnAction(PanelTapListener owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		GameView.getInstance().popScene();
	}
}
