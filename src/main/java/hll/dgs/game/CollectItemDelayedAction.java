/*
 * Runs 0.1 after an enemy death, as scheduled by CollectItemHandler: it marks the wave finished on
 * the handler's scene and then exits the level.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class CollectItemDelayedAction implements Callback {
	final CollectItemHandler handler;
	CollectItemDelayedAction(CollectItemHandler handler){
		this.handler = handler;
	}

	@Override
	public final void call(SpriteNode target) {
		// The flag is set before exitLevel, so it is already true when the exit runs.
		handler.scene.waveFinished = true;
		handler.scene.exitLevel();
	}
}
