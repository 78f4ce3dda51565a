package valritia.yk.action;

import valritia.yk.animation.SpriteNode;

/**
 * Reruns a wrapped action. times == -1 means forever and is never done.
 */
public final class RepeatAction extends BaseAction {
	private int completed;
	protected BaseAction action;
	protected int times;

	private RepeatAction(BaseAction action, int times) {
		this.action = action;
		this.times = times;
	}

	public static RepeatAction forever(BaseAction action) {
		return new RepeatAction(action, -1);
	}

	public static RepeatAction repeat(BaseAction action, int times) {
		return new RepeatAction(action, times);
	}

	@Override
	public final void step(float dt) {
		// Loops within one step so that a child finishing this frame restarts immediately.
		// Restarts after the first pass with dt 0, so leftover time is not carried over.
		while (true) {
			action.step(dt);
			if (!action.isDone()) {
				break;
			}
			if (times != -1) {
				// Each finished run is counted, so repeat(a, n) exits this loop after the nth run.
				completed++;
				if (completed >= times) {
					break;
				}
			}
			// Resetting the target rearms the child; interval actions zero their elapsed time in
			// setTarget.
			action.setTarget(runningTarget);
			// A child already done after a restart with no time takes none, so the loop waits for
			// the next step instead of running it forever.
			if (dt == 0) {
				break;
			}

			dt = 0;
		}
	}

	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		action.setTarget(runningTarget);
		// Reassigning a target restarts the repeat count.
		completed = 0;
	}

	@Override
	public final boolean isDone() {
		return (times != -1 && completed >= times);
	}
}
