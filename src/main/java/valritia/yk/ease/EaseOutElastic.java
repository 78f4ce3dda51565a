package valritia.yk.ease;

import valritia.yk.action.interval.IntervalAction;

public final class EaseOutElastic extends ElasticBase {
	private EaseOutElastic(IntervalAction action) {
		super(action);
	}
	
	public static EaseOutElastic create(IntervalAction action) {
		return new EaseOutElastic(action);
	}
	
	@Override
	public final void update(float time) {
		float newT = time;
		// elastic ease-out curve; the end points stay exact
		if (time != 0 && time != 1)
			newT = (float) (Math.pow(2, -10 * time) * Math.sin((time - period / 4) * Math.PI * 2 / period) + 1);
		// Example with period 4: time 0.5 gives 2^-5 * sin(-0.25*pi) + 1, about 0.978.
		this.inner.update(newT);
	}
}
