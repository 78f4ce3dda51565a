/*
 * Adds a fixed duration to BaseAction; step and update do nothing until a subclass overrides them.
 */
package valritia.yk.action;

public class DurationAction extends BaseAction{
	protected float duration;

	public DurationAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void step(float dt) {
	}

	@Override
	public void update(float time) {
	}

	public final float getDuration() {
		return duration;
	}
}
