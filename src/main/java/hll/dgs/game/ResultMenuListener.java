/*
 * Handles the second result button after a loss. It fades to a new LevelScene for the same zone
 * and subLevel in the level's savedMode, with both trailing flags false.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import transition.FadeTransition;
import valritia.yk.ui.Callback;

final class ResultMenuListener implements Callback {
	final LevelResultScene	owner;

	ResultMenuListener(LevelResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		CenteredSprite sprite = CenteredSprite.createOn(
				new LevelScene(this.owner.level.zone, this.owner.level.subLevel, this.owner.level.savedMode, false, false));
		GameView.getInstance().replaceScene(FadeTransition.create(sprite));
	}
}
