package valritia.yk.action.interval;

public final class FadeIn extends IntervalAction {
	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 */
	private FadeIn(float duration) {
		super(duration);
	}

	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 * @return the schedulable FadeIn action
	 */
	public static FadeIn create(float duration) {
		return new FadeIn(duration);
	}

	@Override
	public final void update(float time) {
		// Alpha rises linearly, for example time 0.5 gives (int)127.5 = 127.
		runningTarget.setAlpha((int) (255 * time));
	}
}
