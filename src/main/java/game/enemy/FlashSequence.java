/*
 * Callback that, when invoked with a node, binds a sequence to that node: frame animation 6 plays
 * once, then FlashHook notifies the enemy's listener, then a visibility action runs.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import valritia.yk.action.VisibilityAction;

final class FlashSequence implements Callback {
    final SpawnSubCallback owner;

    FlashSequence(SpawnSubCallback spawnHost) {
        owner = spawnHost;
    }

    @Override
    public final void call(SpriteNode node) {
        node.bindAction(
                Sequence.create(FrameAction.create(6, 0), 
                        CallbackAction.create(new FlashHook(this))
                        , VisibilityAction.create()));
    }
}
