/*
 * Callback that detaches the finished BoardRow from its scene; the node it is called with is
 * ignored.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class BoardRowEnd implements Callback {
    final BoardRow owner;

    BoardRowEnd(BoardRow caller) {
        owner = caller;
    }

    @Override
    public final void call(SpriteNode node) {
        owner.scene.removeChild(owner, true);
    }

}
