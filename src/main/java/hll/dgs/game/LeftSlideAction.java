/*
 * Runs after the left button group finishes sliding out and stops the frame update it scheduled
 * under tag 10.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class LeftSlideAction implements Callback {
	final LevelSelectScene	owner;

	LeftSlideAction(LevelSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		target.stopActionByTag(10);
	}
}
