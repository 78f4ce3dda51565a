/*
 * Delayed callback of the red button's listener. It wraps a new level-selection scene built with
 * index 0 in a centered sprite and pushes it above the current scene.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;

final class FirstChoiceCallback implements valritia.yk.action.instant.Callback {
    final ThirdButtonListener owner;

    FirstChoiceCallback(final ThirdButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        final CenteredSprite center = CenteredSprite.createOn(new LevelSelectScene((byte) 0));
        GameView.getInstance().pushScene(center);
    }
}
