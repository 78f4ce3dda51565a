/*
 * Runs after the left button group slides back during resetPanels and stops its frame update
 * tagged 10.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class LeftSlideResetAction implements Callback {
	final LevelSelectScene	owner;

	LeftSlideResetAction(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		target.stopActionByTag(10);
	}
}
