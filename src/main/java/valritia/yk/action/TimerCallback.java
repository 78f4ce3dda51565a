/*
 * Receives the frame time each time a Timer fires; ActionManager implements it.
 */
package valritia.yk.action;

public interface TimerCallback {
	public void tick(float dt);
}
