/*
 * Scales the target from its current scale to a fixed value, capturing the start scales at
 * setTarget and interpolating both axes with IntervalAction's progress.
 */
package valritia.yk.action.interval;

import valritia.yk.animation.SpriteNode;

public final class ScaleTo extends IntervalAction {
	protected float startScaleX;
	protected float startScaleY;
	protected float deltaScaleX;
	protected float deltaScaleY;
	protected float endScaleX;
	protected float endScaleY;

	/**
	 * Only the single-factor form is exposed through create, so both axes end at the same scale.
	 */
	private ScaleTo(float duration, float scale) {
		this(duration, scale, scale);
	}

	private ScaleTo(float duration, float scaleX, float scaleY) {
		super(duration);
		endScaleX = scaleX;
		endScaleY = scaleY;
	}

	public static ScaleTo create(float duration, float sx) {
		return new ScaleTo(duration, sx);
	}

	@Override
	public final void setTarget(SpriteNode node) {
		super.setTarget(node);
		startScaleX = runningTarget.getScaleX();
		startScaleY = runningTarget.getScaleY();
		deltaScaleX = endScaleX - startScaleX;
		deltaScaleY = endScaleY - startScaleY;
	}

	@Override
	public final void update(float time) {
		runningTarget.setScaleX(startScaleX + deltaScaleX * time);
		runningTarget.setScaleY(startScaleY + deltaScaleY * time);
	}
}
