/*
 * Last step of StageScene's target-circle sequence; the scene's input is registered only when this
 * runs.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class RefreshSceneListener implements Callback {
    final StageScene scene;

    RefreshSceneListener(StageScene parent) {
        this.scene = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        scene.registerInput();
    }
}
