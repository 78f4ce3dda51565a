/*
 * Ends the right hand's opening swing. It stops the node's tag-10 action, then enables input on
 * both menus, which onEnter left disabled during the reveal.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class RightSwingDoneCallback implements Callback {
    final GameScene owner;

    RightSwingDoneCallback(final GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final SpriteNode object) {
        object.stopActionByTag(10);
        owner.upperStage.setInputEnabled(true);
        owner.lowerStage.setInputEnabled(true);
    }
}
