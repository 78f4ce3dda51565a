/*
 * Energy gauge whose fill sprite is cropped from the top as energy drops; addEnergy updates the
 * value, switches the scene's low-energy warning and redraws the bar.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.IntRect;

@SuppressWarnings("unused")
final class EnergyBar extends SpriteNode {
	final LevelScene scene;
	float fillProgress;
	/**
	 * Upper cap for fillProgress; it must be non-zero before addEnergy runs, since it is the
	 * divisor in both the warning check and the fill height.
	 */
	public float maxValue;
	BitmapSprite barSprite = BitmapSprite.ofResource(21);
	IntRect barBounds; 

	public EnergyBar(LevelScene scene){
		this.scene = scene;
		barSprite.setPosition(Engine.scaleWidth(-344), Engine.scaleWidth(-189));
		addChildKeepState(barSprite);
		barBounds = new IntRect(barSprite.getBounds());
	}

	public final void addEnergy(float amount){
		if(amount == 0) return;
		// Clamping to zero comes after the warning check, so 3 plus -5 still makes the check with
		// -2 before the value is set to 0.
		fillProgress += amount;
		fillProgress = Math.min(fillProgress, maxValue);
		// The energy warning is on below a quarter of maxValue.
		if(fillProgress / maxValue < 0.25f) scene.setEnergyWarning(true);
		else scene.setEnergyWarning(false);
		if(fillProgress < 0) {
			fillProgress = 0;
		}
		// Example: maxValue 100 and fillProgress 50 on a 120-pixel bar give barY 60 and a top
		// offset of 60.
		int barY = (int)(Math.min(1, fillProgress / maxValue) * barBounds.size.height);
		IntRect region = barSprite.getBounds();
		region.origin.top = barBounds.size.height - barY;
		region.size.height = barY;
		barSprite.setPosition(Engine.scaleWidth(-344), Engine.scaleWidth(-189) + region.origin.top);
	}
}
