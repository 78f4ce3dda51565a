/*
 * Health gauge drawn the same way as EnergyBar: addProgress changes the value, switches the
 * scene's low-health warning, ends the level with false when health falls below zero and crops the
 * fill sprite from the top.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.IntRect;

@SuppressWarnings("unused")
final class HealthBar extends SpriteNode {
	final LevelScene scene;
	/**
	 * Must be non-zero before addProgress runs, as it divides the fill.
	 */
	float maxValue;
	float fillProgress;
	BitmapSprite barSprite = BitmapSprite.ofResource(24);
	IntRect barBounds;
	public HealthBar(LevelScene scene){
		this.scene = scene;
		barSprite.setPosition(Engine.scaleWidth(-394), Engine.scaleWidth(-190));
		addChildKeepState(barSprite);
		barBounds = new IntRect(barSprite.getBounds());
	}

	public final void addProgress(float amount){
		// A zero change returns before any warning is set or the bar is redrawn.
		if(amount == 0) return;
		fillProgress += amount;
		fillProgress = Math.min(fillProgress, maxValue);
		// The health warning is on below a quarter, e.g. 24 of 100.
		if(fillProgress / maxValue < 0.25f) scene.setHealthWarning(true);
		else scene.setHealthWarning(false);
		// This runs after the warning check, so the check uses the negative value.
		if(fillProgress < 0) {
			fillProgress = 0;
			// defeat
			scene.endLevel(false);
		}
		// Example: maxValue 100, fillProgress 30 and a 100-pixel bar give barY 30, so the region
		// starts at 70 and the sprite moves 70 down.
		int barY = (int) (Math.min(1, fillProgress / maxValue) * barBounds.size.height);
		IntRect region = barSprite.getBounds();
		region.origin.top = barBounds.size.height - barY;
		region.size.height = barY;
		barSprite.setPosition(Engine.scaleWidth(-394), Engine.scaleWidth(-190) + region.origin.top);
	}
}
