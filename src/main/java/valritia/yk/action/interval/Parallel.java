package valritia.yk.action.interval;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import valritia.yk.action.ActionArray;
import valritia.yk.action.BaseAction;
import valritia.yk.animation.SpriteNode;

/**
 * Runs all children at once and is done when every one has finished. setTarget must be called
 * before step, isDone or stop, because running is created there.
 */
public final class Parallel extends ActionArray {
	private CopyOnWriteArrayList running;

	/**
	 * Helper constructor to create an array of actions that run together.
	 * 
	 * @param actions
	 */
	private Parallel(BaseAction... actions) {
		super(actions);
	}

	/**
	 * Helper constructor to create an array of sequenceable actions given with
	 * vararg.
	 * 
	 * @param actions
	 * @return the schedulable Parallel action
	 */
	public static Parallel create(BaseAction... actions) {
		return new Parallel(actions);
	}

	@Override
	public final void step(float dt) {
		BaseAction action;
		Iterator iter;
		iter = running.iterator();
		while (iter.hasNext()) {
			action = (BaseAction) iter.next();
			action.step(dt);
			if (action.isDone()) {
				action.stop();
				// A CopyOnWriteArrayList lets finished children be removed during the loop without
				// a ConcurrentModificationException.
				running.remove(action);
			}
		}
	}

	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);

		// A fresh list per start restores every child, so a Parallel can be repeated.
		running = new CopyOnWriteArrayList(actions);
		Iterator iter = running.iterator();
		while (iter.hasNext()) {
			BaseAction action = (BaseAction) iter.next();
			action.setTarget(node);
		}
	}

	@Override
	public final boolean isDone() {
		return (running.size() == 0);
	}

	@Override
	public final void stop() {
		Iterator iter;
		iter = running.iterator();
		while (iter.hasNext()) {
			BaseAction action = (BaseAction) iter.next();
			action.stop();
		}

		running.clear();
	}
}
