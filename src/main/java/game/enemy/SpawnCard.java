/*
 * Callback that sends a card from an enemy. It adds a looping animation node (stateSprites key 6,
 * animation 4) at x -50 to the enemy, plays sound 505 and moves the node for 0.5 s with
 * ReusableMoveTo(-200, 0). CardHit then notifies the enemy's listener, and a visibility action
 * follows. The node passed to call is put on a looping animation tagged 10, the tag that DelayStep
 * stops on the node it receives.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import sound.SoundManager;

final class SpawnCard implements Callback{
    final Enemy board;

    SpawnCard(Enemy target) {
        board = target;
    }

    @Override
    public final void call(SpriteNode node) {
        AnimationNode node1 = new AnimationNode((AnimationData)Enemy.stateSprites.get((byte)6));
        node1.setPosition(Engine.scaleWidth(-50), 0.0F);
        node1.scheduleUpdate(FrameAction.create(4, -1));
        board.addChildKeepState(node1);
        SoundManager.getInstance().playSound((short) 505);
        node1.bindAction(Sequence.create(
                        ReusableMoveTo.create(0.5F, (-Engine.scaleWidth(200)), 0.0F), 
                        CallbackAction.create(new CardHit(this)), VisibilityAction.create()));
        // The triggering node is put on frame animation 0, looping, tagged 10.
        node.scheduleUpdateWithTag(FrameAction.create(0, -1), 10);  
    }
    
}
