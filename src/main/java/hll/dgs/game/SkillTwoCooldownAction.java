package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

/**
 * Action callback with the same effect as SkillOneCooldownAction; the actor must be a CooldownBar.
 */
final class SkillTwoCooldownAction implements Callback {
    final LevelScene game;

    SkillTwoCooldownAction(LevelScene game) {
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
