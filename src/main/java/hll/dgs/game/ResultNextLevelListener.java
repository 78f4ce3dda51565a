/*
 * Handles the next-stage button after a win. The result scene has already advanced zone and
 * subLevel, so this opens the level they now point to, in mode 0. When zone is 2 and subLevel is
 * 9, it pops the scene instead.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import transition.FadeTransition;
import valritia.yk.ui.Callback;

final class ResultNextLevelListener implements Callback {
	final LevelResultScene	owner;

	ResultNextLevelListener(LevelResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		if ((this.owner.level.zone == 2) && (this.owner.level.subLevel == 9)) {
			GameView.getInstance().popScene();
		}
		else {
			CenteredSprite sprite = CenteredSprite
					.createOn(new LevelScene(this.owner.level.zone, this.owner.level.subLevel, (byte) 0, false, false));
			GameView.getInstance().replaceScene(FadeTransition.create(sprite));
		}
	}
}
