/*
 * Action callback that strikes one enemy. It attaches a projectile effect built from the level's
 * attack sprite, deals the player's thunder damage cast to a short, and calls progressAchievement
 * with 10 when that hit kills.
 */
package hll.dgs.game;

import game.enemy.Enemy;
import game.enemy.ProjectileEffect;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class AwardPieceAction implements Callback {
    final LevelScene game;
    private final Enemy piece;

    AwardPieceAction(LevelScene game, Enemy piece) {
        this.game = game;
        this.piece = piece;
    }

    @Override
    public final void call(SpriteNode actor) {
        piece.addChildKeepState(new ProjectileEffect(game.attackSprite, (byte) 0, game));
        piece.takeDamage((short) game.player.getThunderDamage());

        // Effect 10 plays only when isDead returns true after the damage is taken.
        if (piece.isDead()) {
            game.player.progressAchievement((byte) 10);
        }
    }
}
