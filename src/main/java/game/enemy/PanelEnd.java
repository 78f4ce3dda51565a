/*
 * Callback that ends one pass of PanelEffect's sliding sprite by moving it back to its start
 * (-106, 5) and restoring alpha 255.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class PanelEnd implements Callback {
    final PanelEffect owner;

    PanelEnd(PanelEffect caller) {
        owner = caller;
    }

    @Override
    public final void call(SpriteNode uinode) {
        uinode.setPosition(Engine.scaleWidth(-106), Engine.scaleHeight(5));
        uinode.setAlpha(255);
    }

}
