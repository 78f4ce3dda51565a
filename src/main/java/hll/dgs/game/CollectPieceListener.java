/*
 * Death handler for level enemies. Each death spawns a drop, adds one to killCount and the enemy's
 * reward to killRewards, reports the kill, and removes the enemy from the shared vector.
 */
package hll.dgs.game;

import java.util.Vector;

import game.enemy.Enemy;
import game.enemy.DeathListener;

final class CollectPieceListener implements DeathListener {
    private final Vector pieces;
    final LevelScene game;

    CollectPieceListener(LevelScene game, Vector pieces) {
        this.game = game;
        this.pieces = pieces;
    }

    @Override
    public final void onDeath(Enemy piece) {
        game.spawnDrop(piece);
        game.killCount += 1;
        game.killRewards += piece.reward;
        game.player.countKill();
        pieces.remove(piece);
    }
}
