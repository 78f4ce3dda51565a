/*
 * Click handler that binds a Sequence to the scene: a 0.1 delay, then DelayedRestartStep, which
 * pauses the level.
 */
package hll.dgs.game;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.ui.Callback;

@SuppressWarnings("unused")
final class DelayedRestartAction implements Callback {
	final LevelScene scene;
	DelayedRestartAction(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void onClick() {
		scene.bindAction(Sequence.create(Delay.create(0.1f), CallbackAction.create(new DelayedRestartStep(this))));
	}
}
