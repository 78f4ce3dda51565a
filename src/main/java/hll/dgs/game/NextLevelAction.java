/*
 * Delayed callback bound by NextLevelTapListener. After the closing delay it fades to a shop scene
 * for the select screen's zone, with index 0 and true as the third argument.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import transition.FadeTransition;

final class NextLevelAction implements Callback {
	final NextLevelTapListener	owner;

	NextLevelAction(NextLevelTapListener owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		CenteredSprite sprite = CenteredSprite.createOn(new ShopScene(
				owner.owner.zone, (byte) 0, true));
		GameView.getInstance().replaceScene(FadeTransition.create(sprite));
	}
}
