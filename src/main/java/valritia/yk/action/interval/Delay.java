package valritia.yk.action.interval;

/**
 * Waits for its duration without changing the target. It is useful as a gap inside a Sequence.
 */
public final class Delay extends IntervalAction {
	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 */
	private Delay(float duration) {
		super(duration);
	}

	/**
	 * Creates the action with duration.
	 * 
	 * @param duration
	 * @return the schedulable Delay action
	 */
	public static Delay create(float duration) {
		return new Delay(duration);
	}

	/**
	 * Does nothing.
	 * 
	 * @param time
	 *            0 or 1, start and end of the action.
	 */
	@Override
	public final void update(float time) {
	}
}
