/*
 * Notified by a Sound once it has finished preparing and can play.
 */
package valritia.yk.audio;

public interface Owner {
	void onReady(Sound player);
}
