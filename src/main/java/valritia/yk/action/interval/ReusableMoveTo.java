/*
 * MoveTo variant that moves the target by fixed offsets from wherever it is when its target is
 * set, so one instance can be rerun from new positions.
 */
package valritia.yk.action.interval;

import valritia.yk.animation.SpriteNode;

public class ReusableMoveTo extends MoveTo {
	protected ReusableMoveTo(float duration, float deltaX, float deltaY) {
		super(duration, deltaX, deltaY);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	public static ReusableMoveTo create(float duration, float deltaX,
			float deltaY) {
		return new ReusableMoveTo(duration, deltaX, deltaY);
	}

	@Override
	public final void setTarget(SpriteNode node) {
		// Saved and restored around super.setTarget, which overwrites them with end minus start;
		// from (5,5) with offsets (10,0) the node ends at (15,5).
		float x = deltaX;
		float y = deltaY;
		super.setTarget(node);
		deltaX = x;
		deltaY = y;
	}
}
