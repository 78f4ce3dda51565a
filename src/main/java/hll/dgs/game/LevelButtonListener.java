/*
 * Click handler for one level button. It replaces the current scene, with a fade, by a shop scene
 * for the owner's zone and this button's index.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import transition.FadeTransition;
import valritia.yk.ui.Callback;

final class LevelButtonListener implements Callback {
	final LevelSelectScene	owner;
	private int			index;

	public LevelButtonListener(LevelSelectScene owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick() {
		CenteredSprite sprite = CenteredSprite.createOn(new ShopScene(
				owner.zone, (byte) this.index, false));
		GameView.getInstance().replaceScene(FadeTransition.create(sprite));
	}
}
