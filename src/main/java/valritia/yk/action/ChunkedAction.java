/*
 * Wraps another action and splits each step's time into slices of at most 0.1, returning early
 * once the wrapped action finishes; target, completion and stop pass through to it.
 */
package valritia.yk.action;

import valritia.yk.animation.SpriteNode;

public final class ChunkedAction extends BaseAction {
	protected BaseAction action;
	private float chunk;

	private ChunkedAction(BaseAction action) {
		this.action = action;
		chunk = 0.1f;
	}

	public static ChunkedAction create(BaseAction action) {
		return new ChunkedAction(action);
	}

	// Feeds the wrapped action in steps no longer than chunk.
	@Override
	public final void step(float dt) {
		// With dt 0.25 the wrapped action gets 0.1, 0.1, then about 0.05 after the loop.
		while (dt > chunk) {
			action.step(chunk);
			dt -= chunk;

			if (action.isDone()) {
				return;
			}
		}

		action.step(dt);
	}

	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		action.setTarget(runningTarget);
	}

	@Override
	public final boolean isDone() {
		return action.isDone();
	}

	@Override
	public final void stop() {
		action.stop();
		super.stop();
	}
}
