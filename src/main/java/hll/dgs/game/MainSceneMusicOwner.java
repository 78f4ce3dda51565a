/*
 * Once the music prepared in MainScene.onEnter is ready, sets it to loop before starting playback,
 * so it repeats.
 */
package hll.dgs.game;

import valritia.yk.audio.Owner;
import valritia.yk.audio.Sound;

final class MainSceneMusicOwner implements Owner {
    final MainScene scene;

    MainSceneMusicOwner(final MainScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onReady(final Sound player) {
        player.loop();
        player.play();
    }
}
