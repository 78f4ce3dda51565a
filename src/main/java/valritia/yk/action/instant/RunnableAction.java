package valritia.yk.action.instant;

import valritia.yk.animation.SpriteNode;

/**
 * Runs the Runnable once, at the moment the action gets its target, then is done.
 */
public final class RunnableAction extends InstantAction {
	private Runnable runnable;
	/**
	 * Creates a RunnableAction Action.
	 * @param runnable
	 */
	private RunnableAction(Runnable runnable) {
		this.runnable = runnable;
	}
	/**
	 * Create an Action that executes Java Runnable interface
	 * @param runnable
	 * @return The schedulable RunnableAction.
	 */
	public static RunnableAction create(Runnable runnable) {
		return new RunnableAction(runnable);
	}
	/**
	 * Sets the target to this action.
	 * @param node The target
	 */
	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		// The Runnable runs on the thread that calls addAction, not during a tick.
		runnable.run();
	}
}
