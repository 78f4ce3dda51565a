/*
 * Moves the target in a straight line to a fixed point, capturing the start position at setTarget
 * and interpolating with IntervalAction's progress.
 */
package valritia.yk.action.interval;

import valritia.yk.animation.SpriteNode;

public class MoveTo extends IntervalAction {
	protected float deltaX;
	protected float deltaY;
	private float startX;
	private float startY;
	private float endX;
	private float endY;

	protected MoveTo(float duration, float destX, float destY) {
		super(duration);
		endX = destX;
		endY = destY;
	}

	public static MoveTo create(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	@Override
	public void setTarget(SpriteNode node) {
		super.setTarget(node);
		startX = runningTarget.getX();
		startY = runningTarget.getY();
		deltaX = endX - startX;
		deltaY = endY - startY;
	}

	@Override
	public final void update(float time) {
		// From (10,0) to (30,40) at progress 0.5 this gives (10+20*0.5, 0+40*0.5) = (20,20).
		runningTarget.setPosition(startX + deltaX * time, startY + deltaY * time);
	}
}
