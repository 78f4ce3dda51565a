/*
 * Delayed callback of the yellow button's listener. It wraps a new level-selection scene with
 * index 1 in a centered sprite and pushes it, leaving GameScene below it.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;

final class SecondChoiceCallback implements valritia.yk.action.instant.Callback {
    final FourthButtonListener owner;

    SecondChoiceCallback(final FourthButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        final CenteredSprite center = CenteredSprite.createOn(new LevelSelectScene((byte) 1));
        GameView.getInstance().pushScene(center);
    }
}
