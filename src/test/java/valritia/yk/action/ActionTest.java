/*
 * Drives actions by hand, calling step and tick with fixed time steps, to check when ActionManager
 * drops a finished action, how Sequence and RepeatAction pass time to their children and restart
 * them, what stopping a Sequence reaches, and how ChunkedAction slices a long step. Steps is a
 * probe action that records every dt it gets and counts stop calls; each test gives its actions a
 * fresh SpriteNode as target before stepping them.
 */
package valritia.yk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.SpriteNode;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    /** Records each step's dt; done after the given number of steps. */
    private static final class Steps extends BaseAction {
        final List<Float> dts = new ArrayList<>();
        final int length;
        int stops;

        Steps(int length) {
            this.length = length;
        }

        @Override
        public void step(float dt) {
            dts.add(dt);
        }

        @Override
        public boolean isDone() {
            // Done once it has taken length steps; it never stops itself, so stops counts only
            // calls from outside.
            return dts.size() >= length;
        }

        @Override
        public void stop() {
            stops++;
            super.stop();
        }
    }

    @Test
    public void managerStopsAndDropsADoneActionOnTheNextTick() {
        Steps action = new Steps(2);
        ActionManager.getInstance().addAction(new SpriteNode(), action, false);
        ActionManager manager = ActionManager.getInstance();
        // Two ticks give the action its two steps; it is done after the second but is stopped only
        // when the manager checks it on the third tick, and the fourth tick no longer steps it, so
        // dts stays at 2 and stops at 1.
        manager.tick(0.1f);
        manager.tick(0.1f);
        assertEquals(0, action.stops);
        manager.tick(0.1f);
        manager.tick(0.1f);
        assertEquals(2, action.dts.size());
        assertEquals(1, action.stops);
    }

    @Test
    public void sequenceRunsTheNextActionWhenTheDelayHasPassed() {
        int[] calls = new int[1];
        Sequence sequence = Sequence.create(Delay.create(0.5f), CallbackAction.create(node -> calls[0]++));
        sequence.setTarget(new SpriteNode());
        // The first step of an interval action only starts its clock.
        sequence.step(0.3f);
        // Steps of 0.3: the first starts the clock at 0, the second reaches 0.3, under the 0.5
        // delay, and the third reaches 0.6, so the delay ends and the callback runs in that same
        // step.
        sequence.step(0.3f);
        assertEquals(0, calls[0]);
        assertFalse(sequence.isDone());
        sequence.step(0.3f);
        assertEquals(1, calls[0]);
        assertTrue(sequence.isDone());
    }

    @Test
    public void repeatForeverRestartsItsActionAndIsNeverDone() {
        int[] calls = new int[1];
        // With a 0.2 delay and 0.1 steps each cycle takes three steps (start, 0.1, 0.2), so six
        // steps run the callback twice.
        RepeatAction repeat = RepeatAction.forever(Sequence.create(Delay.create(0.2f), CallbackAction.create(node -> calls[0]++)));
        repeat.setTarget(new SpriteNode());
        for (int i = 0; i < 6; i++) {
            repeat.step(0.1f);
        }
        assertEquals(2, calls[0]);
        assertFalse(repeat.isDone());
    }

    @Test
    public void repeatRunsItsActionTheGivenTimesAndAForeverInstantActionYieldsEachStep() throws InterruptedException {
        int[] calls = new int[1];
        RepeatAction three = RepeatAction.repeat(Sequence.create(Delay.create(0.1f), CallbackAction.create(node -> calls[0]++)), 3);
        three.setTarget(new SpriteNode());
        // A 0.1 delay ends on its second step, so three cycles take six steps; the remaining steps
        // check that the count stays at 3 once the repeat is done.
        for (int i = 0; i < 20; i++) {
            three.step(0.1f);
        }
        assertEquals(3, calls[0]);
        assertTrue(three.isDone());

        RepeatAction instant = RepeatAction.forever(CallbackAction.create(node -> calls[0]++));
        instant.setTarget(new SpriteNode());
        // A forever repeat of an action that is done at once could loop inside a single step;
        // running it on a daemon thread with a two-second join turns such a hang into a failed
        // assertion, and the daemon flag keeps a stuck thread from holding the JVM open.
        Thread step = new Thread(() -> instant.step(0.1f));
        step.setDaemon(true);
        step.start();
        step.join(2000);
        assertFalse("a step of a forever instant action returns", step.isAlive());
    }

    @Test
    public void stoppingASequenceStopsTheRunningChildOnly() {
        Steps running = new Steps(5);
        Steps next = new Steps(5);
        Sequence sequence = Sequence.create(running, next);
        sequence.setTarget(new SpriteNode());
        sequence.step(0.1f);
        // Only the first child has started, so stop reaches it and not next.
        sequence.stop();
        assertEquals(1, running.stops);
        assertEquals(0, next.stops);
    }

    @Test
    public void chunkedActionSlicesLongFramesAndStopsAtTheEnd() {
        Steps inner = new Steps(10);
        ChunkedAction chunked = ChunkedAction.create(inner);
        chunked.setTarget(new SpriteNode());
        // A 0.25 step reaches the inner action as slices of at most 0.1: 0.1, 0.1 and the 0.05
        // left over.
        chunked.step(0.25f);
        assertEquals(List.of(0.1f, 0.1f), inner.dts.subList(0, 2));
        assertEquals(0.05f, inner.dts.get(2), 1e-6f);

        Steps shortInner = new Steps(1);
        ChunkedAction stopping = ChunkedAction.create(shortInner);
        stopping.setTarget(new SpriteNode());
        // The inner action is done after the first 0.1 slice, so the rest of the 0.35 is not
        // passed on and the chunked action is done too.
        stopping.step(0.35f);
        assertEquals(1, shortInner.dts.size());
        assertTrue(stopping.isDone());
    }
}
