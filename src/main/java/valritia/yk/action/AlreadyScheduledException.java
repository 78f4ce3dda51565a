/*
 * Thrown by Scheduler.schedule for a timer already active or pending addition.
 */
package valritia.yk.action;

final class AlreadyScheduledException extends RuntimeException{
	public AlreadyScheduledException(String s) {
		super(s);
	}
}
