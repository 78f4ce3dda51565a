/*
 * Holds one node's actions and pause flag for ActionManager, which locks the Vector while walking
 * it.
 */
package valritia.yk.action;

import java.util.Vector;
import valritia.yk.animation.SpriteNode;

final class TargetEntry {
	SpriteNode target;
	boolean paused;
	Vector actions;

	TargetEntry(SpriteNode target, boolean paused) {
		this.target = target;
		this.paused = paused;
		actions = new Vector();
	}
}
