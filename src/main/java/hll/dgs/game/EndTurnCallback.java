/*
 * Scheduled 0.2 seconds after a paid pick in pickTarget; it calls finishLevel to remove the bonus
 * scene and give input back to the level.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class EndTurnCallback implements Callback {
    final BonusCardScene scene;

    EndTurnCallback(BonusCardScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode target) {
        this.scene.finishLevel();
    }
}
