/*
 * Runs when a coin's animation sequence ends and asks the result scene, through the spawn action,
 * for the next coin.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.animation.SpriteNode;

final class CoinSpawnTapListener implements Callback {
	final CoinSpawnAction	owner;

	CoinSpawnTapListener(CoinSpawnAction owner) {
		this.owner = owner;
	}

	@Override
	public void call(SpriteNode target) {
		this.owner.owner.spawnNextCoin();
	}
}
