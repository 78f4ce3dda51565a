/*
 * Delayed callback of the tasks button's listener. It builds a shop scene from
 * Engine.nextRandom(3), 0 and true, wraps it in a centered sprite, and replaces the current scene
 * through a fade transition.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import transition.FadeTransition;

final class ReturnToMenuCallback implements valritia.yk.action.instant.Callback {
    final SecondButtonListener owner;

    ReturnToMenuCallback(final SecondButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        // Unlike the level-selection callbacks, which push, this replaces GameScene.
        final CenteredSprite center = CenteredSprite.createOn(new ShopScene((byte) Engine.nextRandom(3), (byte) 0, true));
        GameView.getInstance().replaceScene(FadeTransition.create(center));
    }
}
