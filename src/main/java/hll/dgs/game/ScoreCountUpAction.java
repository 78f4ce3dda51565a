/*
 * Level clock action: each step adds the frame time and stores the rounded whole seconds and their
 * formatted text on the scene. Once the scene is cleared, it schedules ScoreCountUpDoneAction
 * after 3 units and reports itself done.
 */
package hll.dgs.game;

import valritia.yk.action.BaseAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;

@SuppressWarnings("unused")
final class ScoreCountUpAction extends BaseAction {
	final LevelScene scene;
	float elapsed;

	ScoreCountUpAction(LevelScene scene) {
		this.scene = scene;
	}

	@Override
	public final void step(float delta) {
        elapsed += delta;
        // Math.round rounds half up, so 61.5 elapsed is stored as 62.
        scene.timerSeconds = Math.round(elapsed);
		scene.timeText = LevelScene.formatTime(scene.timerSeconds);
    }

	@Override
	public final boolean isDone() {
		if(scene.isCleared()){
			scene.bindAction(Sequence.create(Delay.create(3f), CallbackAction.create(new ScoreCountUpDoneAction(this))));
			return true;
		}
		return false;
	}
}
