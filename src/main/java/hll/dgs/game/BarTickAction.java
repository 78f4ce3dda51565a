/*
 * Callback that advances a CooldownBar by one tick; the node it runs on must be a CooldownBar, or
 * the cast throws ClassCastException.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

@SuppressWarnings("unused")
final class BarTickAction implements Callback {
	final LevelScene scene;
	BarTickAction(LevelScene scene){
		this.scene = scene;
	}

	@Override
	public final void call(SpriteNode target) {
		((CooldownBar) target).tick();
	}
}
