/*
 * Runs after the right button group slides back in resetPanels and stops its tag-10 frame update,
 * leaving input off.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class RightSlideResetAction implements Callback {
	final LevelSelectScene	owner;

	RightSlideResetAction(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		target.stopActionByTag(10);
	}
}
