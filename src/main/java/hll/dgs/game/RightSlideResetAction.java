package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Callback run when the right group finishes sliding back in.
 */
final class RightSlideResetAction implements Callback {
	final LevelScene2	owner;

	RightSlideResetAction(LevelScene2 owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		target.stopActionByTag(10);
	}
}
