/*
 * Removes the node from its parent as soon as setTarget is called, with cleanup true, and then
 * reports done so the manager drops it on the next tick.
 */
package valritia.yk.action;

import valritia.yk.animation.SpriteNode;

public final class VisibilityAction extends BaseAction{
	private boolean cleanup = true;
	private SpriteNode fixedTarget = null;

	private VisibilityAction() {
	}


	public static VisibilityAction create() {
		return new VisibilityAction();
	}	

	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		// Detach the node from its parent; failures are ignored.
		try {
			if (fixedTarget == null) {
				node.getParent().removeChild(node,cleanup);
			} else {
				fixedTarget.getParent().removeChild(fixedTarget,cleanup);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean isDone() {
		return true;
	}
}
