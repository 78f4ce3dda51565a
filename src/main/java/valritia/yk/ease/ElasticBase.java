/*
 * Holds the elastic period, 4 by default, that elastic easing subclasses use.
 */
package valritia.yk.ease;

import valritia.yk.action.interval.IntervalAction;

public abstract class ElasticBase extends EaseWrapper {
	protected float period = 4.0f;
	
	protected ElasticBase(IntervalAction action) {
		super(action);
	}
}
