/*
 * Frame action that runs a 300-second level timer. setTarget resets it, step subtracts each
 * frame's delta and refreshes the label, and once time runs out it ends the level and reports
 * done.
 */
package hll.dgs.game;

import valritia.yk.animation.SpriteNode;
import valritia.yk.action.BaseAction;

final class CountdownAction extends BaseAction {
    final LevelScene game;
    float timeLeft;

    CountdownAction(LevelScene game) {
        this.game = game;
    }

    @Override
    public final void step(float delta) {
        timeLeft -= delta;

        if (timeLeft <= 0.0f) {
            game.endLevel(true);
        } else {
            // Math.round gives the nearest whole second, so 299.6 shows as 300 and 0.4 as 0.
            game.timerSeconds = Math.round(timeLeft);
            game.timerLabel.setText(LevelScene.formatTime(game.timerSeconds));
        }
    }

    @Override
    public final void setTarget(SpriteNode target) {
        super.setTarget(target);
        game.timeText = LevelScene.formatTime(300);
        timeLeft = 300.0f;
    }

    @Override
    public final boolean isDone() {
        return timeLeft <= 0.0f;
    }
}
