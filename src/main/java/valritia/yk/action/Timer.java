package valritia.yk.action;

/**
 * Fires its callback once elapsed reaches interval. Every constructor sets interval to 0 and
 * oneShot to false, so it ticks on every update and the repeat argument has no effect.
 */
public final class Timer {
	private float elapsed;
	private TimerCallback callback;
	public float interval;
	private boolean oneShot;

	public Timer(TimerCallback callback) {
		this(callback, '\0');
	}

	public Timer(TimerCallback callback, byte repeat) {
		this(callback, '\0');
	}

	private Timer(TimerCallback callback, char flag) {
		this.callback = callback;
		interval = 0f;
		oneShot = false;
	}

	public final void update(float dt) {
		elapsed += dt;

		if (elapsed >= interval) {
			// The callback receives this frame's dt, not the accumulated elapsed time.
			callback.tick(dt);
			elapsed = 0f;

			if (oneShot) {
				Scheduler.getInstance().unschedule(this);
			}
		}
	}
}
