/*
 * Final step of the resume sequence. It posts the banner hide to the UI thread, then reaches
 * through SequenceStarterListener and MenuScene to resume the LevelScene.
 */
package hll.dgs.game;

import android.os.Handler;
import android.os.Looper;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class ScheduleAdHideAction implements Callback {
    final SequenceStarterListener parent;

    ScheduleAdHideAction(SequenceStarterListener parent) {
        this.parent = parent;
    }

    @Override
    public final void call(SpriteNode node) {
        new Handler(Looper.getMainLooper()).post(new HideBannerRunnable(this));
        parent.scene.game.resumeLevel();
    }
}
