/*
 * Default action that does nothing and reports done at once; subclasses override step, update,
 * isDone and setTarget, which records the target and starts a run.
 */
package valritia.yk.action;

import valritia.yk.animation.SpriteNode;

public class BaseAction implements Action{
	private SpriteNode target = null;
	/**
	 * Cleared by stop while target stays set, so subclasses read this for the node of the current
	 * run.
	 */
	protected SpriteNode runningTarget = null;
	private int tag = -1;

	protected BaseAction() {
	}

	@Override
	public void step(float dt) {
	}

	@Override
	public final void setTag(int val) {
		tag = val;
	}

	@Override
	public void setTarget(SpriteNode node) {
		runningTarget = node;
		target = node;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public void stop() {
		runningTarget = null;
	}

	public void update(float time) {
	}

	@Override
	public final SpriteNode getTarget() {
		return target;
	}

	@Override
	public final int getTag() {
		return tag;
	}
}
