/*
 * Checks that the Scheduler singleton applies schedule and unschedule at the next update and that
 * pending opposite changes cancel out. Because every test shares the one instance, each test ends
 * with its timer unscheduled and an update run.
 */
package valritia.yk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SchedulerTest {
    private final Scheduler scheduler = Scheduler.getInstance();

    private static final class Counter implements TimerCallback {
        int ticks;
        /**
         * Set after construction, since Timer takes the callback; tick uses it to unschedule its
         * own timer.
         */
        Timer timer;
        boolean unscheduleOnTick;

        @Override
        public void tick(float dt) {
            ticks++;
            if (unscheduleOnTick) {
                Scheduler.getInstance().unschedule(timer);
            }
        }
    }

    @Test
    public void additionsAndRemovalsAreAppliedAtTheNextUpdate() {
        Counter counter = new Counter();
        counter.timer = new Timer(counter);
        scheduler.schedule(counter.timer);
        assertEquals(0, counter.ticks);
        scheduler.update(0.1f);
        assertEquals(1, counter.ticks);

        // A timer may unschedule itself from its own callback; it stops from the next update on.
        counter.unscheduleOnTick = true;
        // This update still ticks, bringing the count to 2; the removal made during it takes
        // effect at the next update, which does not tick.
        scheduler.update(0.1f);
        assertEquals(2, counter.ticks);
        scheduler.update(0.1f);
        assertEquals(2, counter.ticks);
    }

    @Test
    public void pendingChangesCancelEachOther() {
        Counter counter = new Counter();
        Timer timer = new Timer(counter);
        scheduler.schedule(timer);
        // A second schedule before any update already throws, so a pending addition counts as
        // scheduled.
        assertThrows(AlreadyScheduledException.class, () -> scheduler.schedule(timer));
        scheduler.unschedule(timer);
        scheduler.update(0.1f);
        assertEquals(0, counter.ticks);
        assertThrows(NotScheduledException.class, () -> scheduler.unschedule(timer));

        scheduler.schedule(timer);
        scheduler.update(0.1f);
        // Unschedule then schedule before an update cancel out, so the timer stays and ticks
        // again.
        scheduler.unschedule(timer);
        scheduler.schedule(timer);
        scheduler.update(0.1f);
        assertEquals(2, counter.ticks);
        scheduler.unschedule(timer);
        scheduler.update(0.1f);
    }
}
