/*
 * Action callback that builds a fresh GameScene, wraps it in a CenteredSprite and pushes it onto
 * the game view.
 */
package hll.dgs.game;

import valritia.game.GameView;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;

final class PushGameSceneAction implements Callback {
    final MainScene owner;

    PushGameSceneAction(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        CenteredSprite cs = CenteredSprite.createOn(new GameScene());
        GameView.getInstance().pushScene(cs);
    }
}
