/*
 * Callback that adds one celebration animation to the result scene. When that animation's frame
 * action ends, it asks the scene for the next coin, so the coins appear one after another.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.instant.Callback;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

final class CoinSpawnAction implements Callback {
	final LevelResultScene	owner;

	CoinSpawnAction(LevelResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		AnimationNode coin = new AnimationNode(this.owner.celebrationAnim);
		// spawnCount has already been raised before this runs, so coin 1 sits at x = -180 scaled,
		// coin 2 at -90, coin 3 at 0, in steps of 90.
		coin.setPosition(Engine.scaleWidth(-180) + (this.owner.spawnCount - 1) * Engine.scaleWidth(90),
				Engine.scaleHeight(-140));
		coin.bindAction(Sequence.create(FrameAction.create(0, 0),
				CallbackAction.create(new CoinSpawnTapListener(this))));
		this.owner.addChild(coin, 100.0f);
	}
}
