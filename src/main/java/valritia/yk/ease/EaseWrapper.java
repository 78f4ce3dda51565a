package valritia.yk.ease;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.animation.SpriteNode;

public class EaseWrapper extends IntervalAction {
	/**
	 * The wrapped action; every update, target and stop call is forwarded to it.
	 */
	protected IntervalAction target3;
	
	protected EaseWrapper(IntervalAction action) {
		super(action.getDuration());
		this.target3 = action;
	}
	
	@Override
	public void update(float dt) {
		target3.update(dt);
	}
	
	@Override
	public final void setTarget(SpriteNode target) {
		super.setTarget(target);
		// Passes runningTarget rather than the argument, so the inner action binds to whatever the
		// base class chose.
		target3.setTarget(runningTarget);
	}

	@Override
	public final void stop() {
		target3.stop();
		super.stop();
	}
}
