/*
 * Action callback that turns input back on for the node it runs on. That node must be an ItemMenu,
 * or the cast throws.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;
import valritia.yk.ui.ItemMenu;

final class EnableFlagAction implements Callback {
    final MainScene owner;

    EnableFlagAction(MainScene parent) {
        this.owner = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        ((ItemMenu) actor).setInputEnabled(true);
    }
}
