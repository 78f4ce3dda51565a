/*
 * Skill cooldown bar: a fill sprite that shrinks as tick counts the timer down one unit per call,
 * and that frees its skill slot when the timer runs out. resetTimer sets the length, each tick
 * recomputes the fill, and the bar removes itself from the scene once finished.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.IntRect;

final class CooldownBar extends SpriteNode {
	final LevelScene scene;
	float duration;
	float timer;
	float startX;
	float startY;
	BitmapSprite fillSprite;
	IntRect fillBounds;
	/**
	 * One of 120 to 123; tick maps each to one of the four skill flags and to the x of its ready
	 * sprite, and any other value clears no flag.
	 */
	byte slot;
	public CooldownBar(LevelScene scene, float startX, float startY, byte slot){
		this.scene = scene;
		this.startX = startX;
		this.startY = startY;
		fillSprite = BitmapSprite.ofResource(19);
		fillSprite.setPosition(this.startX, this.startY);
		addChildKeepState(fillSprite);
		fillBounds = new IntRect(fillSprite.getBounds());
		this.slot = slot;
	}

	/**
	 * Sets both the count and the full length; tick divides by duration, so call this with a
	 * positive value before the first tick.
	 */
	public final void resetTimer(float remaining){
		timer = remaining;
		duration = remaining;
	}

	public final void tick(){
		timer += -1;
		// The tick that takes the timer below zero clamps it, clears the skill's used flag,
		// flashes a ready sprite in and out and removes this bar from the scene.
		if(timer < 0){
			timer = 0;
			BitmapSprite ready = BitmapSprite.ofResource(50);
			ready.setAlpha(0);
			switch(slot){
			case 120:
				scene.skillOneUsed = false;
				ready.setPosition(Engine.scaleWidth(122), Engine.scaleHeight(-189));
				break;
			case 121:
				scene.skillTwoUsed = false;
				ready.setPosition(Engine.scaleWidth(210), Engine.scaleHeight(-189));
				break;
			case 122:
				scene.skillThreeUsed = false;
				ready.setPosition(Engine.scaleWidth(298), Engine.scaleHeight(-189));
				break;
			case 123:
				scene.skillFourUsed = false;
				ready.setPosition(Engine.scaleWidth(387), Engine.scaleHeight(-189));
				break;
			}
			scene.addChild(ready, 200.0f);
			ready.bindAction(Sequence.create(FadeIn.create(0.3f), FadeOut.create(0.3f), VisibilityAction.create()));
			scene.removeChild(this, true);
		}
		// Example: duration 10, timer 4 and a full height of 80 give barY 32, so the region starts
		// 48 down and is 32 high, and the sprite moves 48 below startY, keeping its bottom edge in
		// place.
		int barY = (int) (Math.min(1, timer / duration) * fillBounds.size.height);
		IntRect region = fillSprite.getBounds();
		region.origin.top = fillBounds.size.height - barY;
		region.size.height = barY;
		fillSprite.setPosition(startX, startY + region.origin.top);
	}
}
