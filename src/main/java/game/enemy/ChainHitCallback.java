/*
 * Callback that applies the owning skill effect's current damage to one enemy when a chain hit
 * animation reaches its callback step.
 */
package game.enemy;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class ChainHitCallback implements Callback {
    final ChainSweepAction outer;
    private final Enemy unit;

    ChainHitCallback(ChainSweepAction outer, Enemy unit) {
        this.outer = outer;
        this.unit = unit;
    }

    @Override
    public final void call(SpriteNode node) {
        unit.takeDamage(outer.outer.owner.damage);
    }
}
