/*
 * Count-up action for the result score. Each step adds 1500 and shows the total, clamping at
 * maxScore and then reporting done. Example: with maxScore 4000 the label shows 1500, 3000, then
 * 4000. With maxScore 0 the first step shows 0 and finishes.
 */
package hll.dgs.game;

import valritia.yk.action.BaseAction;
import valritia.yk.animation.SpriteNode;

final class ScoreCounterAction extends BaseAction {
	final LevelResultScene	owner;

	ScoreCounterAction(LevelResultScene owner) {
		this.owner = owner;
	}

	private boolean			finished;
	private int				score;

	@Override
	public void step(float dt) {
		super.step(dt);

		this.score += 1500;

		if (this.score >= this.owner.maxScore) {
			this.score = this.owner.maxScore;
			finished = true;
		}
		this.owner.scoreLabel.setText(this.score);
	}

	@Override
	public void setTarget(SpriteNode target) {
		super.setTarget(target);
		finished = false;
	}

	@Override
	public boolean isDone() {
		return finished;
	}
}
