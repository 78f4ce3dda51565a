package valritia.yk.action.instant;

import valritia.yk.animation.SpriteNode;

/**
 * Calls the callback with the target node at the moment the target is set, then is done.
 */
public final class CallbackAction extends InstantAction {
	protected Callback callback;
	/**
	 * Creates a CallbackAction Action.
	 * @param callback
	 */
	private CallbackAction(Callback callback) {
		this.callback = callback;
	}
	/**
	 * Creates a CallbackAction Action.
	 * @param callback
	 * @return The schedulable action.
	 */
	public static CallbackAction create(Callback callback) {
		return new CallbackAction(callback);
	}
	/**
	 * Sets the target to this action.
	 * @param node The target
	 */
	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		callback.call(node);
	}
}
