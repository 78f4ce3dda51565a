/*
 * Restart button callback. It marks the level uninitialized, pushes a fade transition into a new
 * UpgradeScene for the level's saved mode, and posts a banner hide to the main thread.
 */
package hll.dgs.game;

import android.os.Handler;
import android.os.Looper;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import transition.FadeTransition;
import valritia.yk.ui.Callback;

final class RestartGameListener implements Callback {
    final MenuScene scene;

    RestartGameListener(MenuScene parent) {
        this.scene = parent;
    }

    @Override
    public final void onClick() {
        // Cleared first, so MenuScene.onEnter skips its fade if the menu is entered again.
        scene.game.initialized = false;
        CenteredSprite centered = CenteredSprite.createOn(new UpgradeScene(scene.game.savedMode));
        GameView.getInstance().pushScene(FadeTransition.create(centered));
        new Handler(Looper.getMainLooper()).post(new HideRestartOverlayRunnable(this));
    }
}
