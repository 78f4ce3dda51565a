/*
 * Callback that plays one hurt sound picked at random from Enemy.hurtSounds and then notifies the
 * enemy's listener; the node it is called with is ignored.
 */
package game.enemy;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;
import sound.SoundManager;

final class RandomSound implements Callback {
    @Override
    public final void call(SpriteNode node) {
        SoundManager.getInstance().playSound(Enemy.hurtSounds[Engine.nextRandom(Enemy.hurtSounds.length)]);
        board.listener.onAttack(board);
    }

    RandomSound(Enemy host) {
        board = host;
    }

    final Enemy board;
}
