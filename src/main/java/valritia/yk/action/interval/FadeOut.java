package valritia.yk.action.interval;

public final class FadeOut extends IntervalAction {
	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 */
	private FadeOut(float duration) {
		super(duration);
	}

	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 * @return the schedulable FadeOut action
	 */
	public static FadeOut create(float duration) {
		return new FadeOut(duration);
	}

	@Override
	public final void update(float time) {
		// Alpha falls linearly, for example time 0.25 gives (int)191.25 = 191.
		runningTarget.setAlpha((int) (255 * (1.0f - time)));
	}
}
