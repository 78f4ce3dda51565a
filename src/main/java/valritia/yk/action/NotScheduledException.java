/*
 * Thrown by Scheduler.unschedule for a timer neither active nor pending addition.
 */
package valritia.yk.action;

final class NotScheduledException extends RuntimeException{
	public NotScheduledException(String s) {
		super(s);
	}
}
