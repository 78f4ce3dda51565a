/*
 * Playback operations that MusicManager hands out; MusicPlayer implements them over MediaPlayer.
 */
package valritia.yk.audio;

public interface Sound {
	void setOwner(Owner owner);
	void setEnabled(boolean enabled);
	void prepare();
	void loop();
	void play();
	void pause();
	boolean isPlaying();
	void release();
}
