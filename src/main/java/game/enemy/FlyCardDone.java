/*
 * Ends a FlyCard flight on the node FlyCard created. It stops the loop tagged 12, plays frame
 * animation 4 once followed by a visibility action, and then notifies the enemy's listener.
 */
package game.enemy;

import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

final class FlyCardDone implements Callback {
    final FlyCard owner;
    private final AnimationNode path;

    FlyCardDone(FlyCard caller, AnimationNode trail) {
        owner = caller;
        path = trail;
    }

    @Override
    public final void call(SpriteNode node) {
        path.stopActionByTag(12);
        path.bindAction(Sequence.create(FrameAction.create(4, 0), VisibilityAction.create()));
        owner.board.listener.onAttack(owner.board);
    }

}
