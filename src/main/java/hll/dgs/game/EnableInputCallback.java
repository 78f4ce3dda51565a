/*
 * Ends the card shuffle by setting the bonus scene's picksEnabled, reached through the parent
 * callback, so that onUp begins accepting taps.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class EnableInputCallback implements Callback {
    final DropAnimationCallback parent;

    EnableInputCallback(DropAnimationCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void call(SpriteNode target) {
        this.parent.scene.picksEnabled = true;
    }
}
