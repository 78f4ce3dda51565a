/*
 * Sound owner that, once a sound is ready, sets it to loop and then starts playback.
 */
package hll.dgs.game;

import valritia.yk.audio.Owner;
import valritia.yk.audio.Sound;

@SuppressWarnings("unused")
final class LoopSoundOwner implements Owner {
	final LevelScene scene;
	LoopSoundOwner(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onReady(Sound sound) {
		sound.loop();
        sound.play();
	}
}
