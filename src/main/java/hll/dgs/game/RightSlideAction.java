/*
 * Runs when the right button group ends its opening slide. It stops its tag-10 frame update and
 * turns on input for both level-select menus.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class RightSlideAction implements Callback {
	final LevelSelectScene	owner;

	RightSlideAction(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		target.stopActionByTag(10);
		this.owner.levelPanel.setInputEnabled(true);
		this.owner.controlPanel.setInputEnabled(true);
	}
}
