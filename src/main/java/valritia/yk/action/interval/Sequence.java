package valritia.yk.action.interval;

import valritia.yk.action.ActionArray;
import valritia.yk.action.BaseAction;
import valritia.yk.animation.SpriteNode;

/**
 * Runs its children one after another on the same target. Needs at least one action, because
 * setTarget reads actions[0].
 */
public final class Sequence extends ActionArray {
	private BaseAction current;
	private boolean finished;
	private int index;

	/**
	 * Helper constructor to create an array of sequenceable actions.
	 * 
	 * @param actions
	 */
	private Sequence(BaseAction... actions) {
		super(actions);
	}

	/**
	 * Helper constructor to create an array of sequenceable actions given with
	 * vararg.
	 * 
	 * @param actions
	 * @return the schedulable Sequence action
	 */
	public static Sequence create(BaseAction... actions) {
		return new Sequence(actions);
	}

	/**
	 * Called once per frame; advances the current action and moves on to the
	 * next one when it is done.
	 * 
	 * @param dt
	 *            time since the last step
	 */
	@Override
	public final void step(float dt) {
		// Several children can finish within one frame. Each child after the first starts with dt
		// 0, so leftover time is not carried over.
		while (true) {
			current.step(dt);
			if (!current.isDone()) {
				return;
			}
			current.stop();
			// index points one past current, so reaching the length means the last child just
			// finished.
			if (index >= actions.length) {
				break;
			}
			current = actions[index++];
			current.setTarget(runningTarget);

			dt = 0;
		}

		finished = true;
	}

	/**
	 * @see BaseAction#setTarget
	 * @param node
	 */
	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		// Restarting rewinds to the first child, so a Sequence can be repeated.
		index = 0;
		current = actions[index++];
		current.setTarget(node);
		finished = false;
	}

	@Override
	public final boolean isDone() {
		return finished;
	}

	@Override
	public final void stop() {
		// Stops the running child; a finished sequence already stopped its last one in step, and
		// children not yet started have nothing to stop.
		if (!finished) {
			current.stop();
		}
		finished = true;
	}
}
