package hll.dgs.game;

import valritia.yk.audio.Owner;
import valritia.yk.audio.Sound;

/**
 * When the sound completes, it is set to loop and played again, so it repeats until stopped.
 */
final class ResultAction implements Owner {
    final StageScene scene;

    ResultAction(StageScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onReady(Sound sound) {
        sound.loop();
        sound.play();
    }
}
