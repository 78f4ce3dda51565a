/*
 * Runs actions per SpriteNode from a Timer that the static initializer schedules on the Scheduler,
 * so each Scheduler.update reaches tick. Each node maps to a TargetEntry whose Vector is locked
 * while it is walked or changed. tick steps the actions of unpaused entries, stops and drops
 * finished ones, and drops entries left empty. addAction sets the action's target, which starts
 * its run, and the pause and remove methods find the entry by node.
 */
package valritia.yk.action;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import valritia.yk.animation.SpriteNode;

public class ActionManager implements TimerCallback {
	private static ActionManager instance;
	/**
	 * A ConcurrentHashMap, so tick can walk its values while other calls add or remove entries.
	 */
	private ConcurrentHashMap targets = new ConcurrentHashMap();

	static {
		ActionManager.class.getSimpleName();
		instance = new ActionManager();
		// With the Timer's interval of 0, tick fires on each Scheduler.update with a non-negative
		// dt, starting from the update that applies this pending addition.
		Timer timer = new Timer(instance);
		Scheduler.getInstance().schedule(timer);
	}

	private ActionManager() {
	}

	public static ActionManager getInstance() {
		return instance;
	}

	private void removeEntry(TargetEntry node) {
		node.actions.clear();
		targets.remove(node.target);
	}

	@Override
	public final void tick(float dt) {
		TargetEntry node;
		Action action;
		Collection col = targets.values();
		Iterator i = col.iterator();
		while (i.hasNext()) {
			node = (TargetEntry) i.next();
			if (!node.paused) {
				synchronized (node.actions) {
					// Index loop so a removal can step the index back and visit the element that
					// shifted into the freed slot.
					for (int index = 0; index < node.actions.size(); index++) {
						action = (Action) node.actions.get(index);

						// Done is checked before stepping, so an instant action, which acts in
						// setTarget and reports done at once, is stopped and removed without a
						// step.
						if (action.isDone()) {
							action.stop();
							node.actions.remove(index);//remove action
							index--;
						} else {
							action.step(dt);
						}
					}
				}
			}

			// A target with no actions left, paused or not, is dropped from the map. Removing
			// through the values view is allowed because the map is a ConcurrentHashMap. The
			// check holds the list's lock, so an addAction on another thread either lands first
			// or puts the entry back.
			synchronized (node.actions) {
				if (node.actions.size() == 0) {
					col.remove(node);
				}
			}
		}
	}

	public final void removeActionByTag(int tag, SpriteNode target) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node == null || node.actions == null) {
			return;
		}
		synchronized (node.actions) {
			for (int index = 0; index < node.actions.size(); index++) {
				Action action = (Action) node.actions.get(index);
				if (action.getTag() == tag && action.getTarget() == target) {
					node.actions.remove(index);
					if (node.actions.size() == 0) {
						removeEntry(node);
					}
					index--;
				}
			}
		}
	}

	public final void removeAllActions(SpriteNode target) {
		if (target == null) {
			return;
		}
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node != null) {
			node.actions.clear();
			removeEntry(node);
		}
	}

	/**
	 * An existing entry keeps its pause state, so paused applies only to a new entry. An action
	 * already in the list is neither added again nor restarted.
	 */
	public final void addAction(SpriteNode target, Action action, boolean paused) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node == null) {
			node = new TargetEntry(target, paused);
			targets.put(target, node);
		}
		synchronized (node.actions) {
			if (node.actions.indexOf(action) == -1) {
				node.actions.add(action);
				action.setTarget(node.target);
			}
			// The tick may have dropped this entry while it was empty.
			targets.putIfAbsent(target, node);
		}
	}

	public final void clearAll() {
		TargetEntry curTarget;
		Collection col = targets.values();
		Iterator i = col.iterator();
		while (i.hasNext()) {
			curTarget = (TargetEntry) i.next();
			removeAllActions(curTarget.target);
		}
	}

	public final void resumeTargetTree(SpriteNode target) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node != null) {
			node.paused = false;
		}
		// Children are visited even when this node has no entry, so their actions still resume.
		Vector children = target.getChildren();
		for (int i = 0; i < children.size(); i++) {
			resumeTargetTree((SpriteNode) children.elementAt(i));
		}
	}

	public final void pauseTargetTree(SpriteNode target) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node != null) {
			node.paused = true;
		}
		Vector children = target.getChildren();
		for (int i = 0; i < children.size(); i++) {
			pauseTargetTree((SpriteNode) children.elementAt(i));
		}
	}

	public final void resumeTarget(SpriteNode target) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node != null) {
			node.paused = false;
		}
	}

	public final void pauseTarget(SpriteNode target) {
		TargetEntry node = (TargetEntry) targets.get(target);
		if (node != null) {
			node.paused = true;
		}
	}
}
