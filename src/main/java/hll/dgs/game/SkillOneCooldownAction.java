package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Action callback that ticks the cooldown bar it runs on; the actor must be a CooldownBar.
 */
final class SkillOneCooldownAction implements Callback {
    final LevelScene game;

    SkillOneCooldownAction(LevelScene game) {
        this.game = game;
    }

    /**
     * An actor that is not a CooldownBar throws ClassCastException when the action fires.
     */
    @Override
    public final void call(SpriteNode actor) {
        ((CooldownBar) actor).tick();
    }
}
