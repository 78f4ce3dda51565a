/*
 * Base for easing actions. It takes the wrapped action's duration and forwards time, target and
 * stop to it, so a subclass only needs to remap the time passed to update.
 */
package valritia.yk.ease;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.animation.SpriteNode;

public class EaseWrapper extends IntervalAction {
	protected IntervalAction inner;
	
	protected EaseWrapper(IntervalAction action) {
		super(action.getDuration());
		this.inner = action;
	}
	
	@Override
	public void update(float time) {
		inner.update(time);
	}
	
	@Override
	public final void setTarget(SpriteNode target) {
		super.setTarget(target);
		inner.setTarget(runningTarget);
	}

	@Override
	public final void stop() {
		inner.stop();
		super.stop();
	}
}
