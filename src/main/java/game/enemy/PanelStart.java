/*
 * Callback that restarts one pulse sprite after its pass: it returns to (26, -1) with scale 1 and
 * alpha 255, undoing the move, scale-up and fade.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class PanelStart implements Callback {

    final PanelEffect owner;

    PanelStart(PanelEffect caller) {
        owner = caller;
    }

    @Override
    public final void call(SpriteNode uinode) {
        uinode.setPosition(Engine.scaleWidth(26), Engine.scaleHeight(-1));
        uinode.setScale(1.0F);
        uinode.setAlpha(255);
    }

}
