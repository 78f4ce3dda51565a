/*
 * Ready callback for StageScene's music. It turns looping on before starting playback, so the
 * track repeats from its first pass.
 */
package hll.dgs.game;

import valritia.yk.audio.Owner;
import valritia.yk.audio.Sound;

final class StageSceneMusicOwner implements Owner {
    final StageScene scene;

    StageSceneMusicOwner(StageScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onReady(Sound sound) {
        sound.loop();
        sound.play();
    }
}
