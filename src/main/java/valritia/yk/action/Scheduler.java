/*
 * Singleton that advances registered Timers; each update scales dt, applies queued removals and
 * then additions, and calls update on every active timer. schedule and unschedule only touch the
 * pending lists, so a timer callback can change the set without altering the list being iterated.
 * A call that reverses a still-pending opposite call just cancels it.
 */
package valritia.yk.action;

import java.util.ArrayList;
import java.util.Iterator;

public class Scheduler{
	private static Scheduler instance = null;

	private ArrayList timers = new ArrayList(50);
	private ArrayList pendingRemovals = new ArrayList(20);
	private ArrayList pendingAdditions = new ArrayList(20);
	private float timeScale = 1f;

	private Scheduler() {
	}

	public static Scheduler getInstance() {
		synchronized (Scheduler.class) {
			if (instance == null) {
				instance = new Scheduler();
			}
			return instance;
		}
	}

	public final void update(float dt) {
		if (timeScale != 1) {
			dt *= timeScale;
		}

		Iterator i = pendingRemovals.iterator();
		while (i.hasNext()) {
			timers.remove(i.next());
		}
		pendingRemovals.clear();

		i = pendingAdditions.iterator();
		while (i.hasNext()) {
			timers.add(i.next());
		}
		pendingAdditions.clear();

		i = timers.iterator();
		while (i.hasNext()) {
			((Timer) i.next()).update(dt);
		}
	}

	public final void schedule(Timer timer) {
		// The timer is still in timers while its removal is pending, so cancelling that removal is
		// enough.
		if (pendingRemovals.contains(timer)) {
			pendingRemovals.remove(timer);
			return;
		}

		if (timers.contains(timer) || pendingAdditions.contains(timer)) {
			throw new AlreadyScheduledException("Scheduler.scheduleTimer already scheduled");
		} else {
			pendingAdditions.add(timer);
			return;
		}
	}

	public final void unschedule(Timer timer) {
		if (pendingAdditions.contains(timer)) {
			pendingAdditions.remove(timer);
			return;
		}

		if (timers.contains(timer) == false) {
			throw new NotScheduledException("Scheduler.unscheduleTimer not found");
		} else {
			pendingRemovals.add(timer);
			return;
		}
	}
}
