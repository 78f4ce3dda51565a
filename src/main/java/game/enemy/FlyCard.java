/*
 * Callback that launches a card sprite from an enemy. It adds a looping animation node at (-50,
 * -50) to the enemy and moves it for 0.4 s with ReusableMoveTo(-260, 0). FlyCardDone then stops
 * the loop, plays the ending frames and notifies the enemy's listener. The node passed to call is
 * not involved; everything happens on the new child of board.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

final class FlyCard implements Callback {
    final Enemy board;

    FlyCard(Enemy caller) {
        board = caller;
    }

    @Override
    public final void call(SpriteNode node) {
        // The sprite data comes from Enemy's shared stateSprites table, looked up with a byte key
        // and cast to AnimationData.
        AnimationNode node1 = 
            new AnimationNode((AnimationData)Enemy.stateSprites.get((byte)8));
            node1.setPosition(Engine.scaleWidth(-50), Engine.scaleHeight(-50));
            // Tag 12 matches the tag FlyCardDone stops on the same node.
            node1.scheduleUpdateWithTag(FrameAction.create(1, -1), 12);
            board.addChildKeepState(node1);
            node1.bindAction(Sequence.create(
                        ReusableMoveTo.create(0.4F, Engine.scaleWidth(-260), 0.0F)
                        ,CallbackAction.create(new FlyCardDone(this, node1))));
    }

}
