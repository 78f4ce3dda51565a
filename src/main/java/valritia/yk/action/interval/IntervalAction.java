/*
 * Drives update with progress from 0 to 1 over duration, counting elapsed from the first step
 * after setTarget, which resets the run. A duration of 0 or less jumps straight to 1 and is done
 * at once.
 */
package valritia.yk.action.interval;

import valritia.yk.action.DurationAction;
import valritia.yk.animation.SpriteNode;

public class IntervalAction extends DurationAction {
	protected float elapsed = 0;
	private boolean first = true;

	protected IntervalAction(float duration) {
		super(duration);
	}

	@Override
	public void step(float dt) {
		if (duration <= 0) {
			update(1.0f);
		} else {
			// The first step ignores dt and gives progress 0, so with duration 2 and steps of 0.5
			// progress runs 0, 0.25, 0.5.
			if (first) {
				first = false;
				elapsed = 0;
			} else {
				elapsed += dt;
			}

			update(Math.min(1, elapsed / duration));
		}
	}

	@Override
	public void setTarget(SpriteNode node) {
		super.setTarget(node);
		elapsed = 0;
		first = true;
	}

	@Override
	public final boolean isDone() {
		return (elapsed >= duration);
	}
}
