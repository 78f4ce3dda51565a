/*
 * Base for composite actions, holding their child actions in the order given.
 */
package valritia.yk.action;

public class ActionArray extends BaseAction{
	protected BaseAction[] actions;

	public ActionArray(BaseAction... actions) {
		this.actions = actions;
	}
}
