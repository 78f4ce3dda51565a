/*
 * Ready listener for the scene's music: once the Sound reports it is prepared, it turns on looping
 * and starts playback.
 */
package hll.dgs.game;

import valritia.yk.audio.Owner;
import valritia.yk.audio.Sound;

final class GameSceneMusicOwner implements Owner {
    final GameScene owner;

    GameSceneMusicOwner(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady(final Sound sound) {
        sound.loop();
        sound.play();
    }
}
