package valritia.yk.animation;

import valritia.game.GameView;
import valritia.yk.type.IntSize;

public class CenteredSprite extends SpriteNode {
	/**
	 * Sized to the screen with a centered anchor; disablePivotShift turns off the pivot shift when
	 * drawing, so onDraw content is not offset by half the screen.
	 */
	protected CenteredSprite() {
		IntSize size = GameView.getInstance().getScreenSize();
		disablePivotShift();
		setAnchor(0.5f, 0.5f);
		setSize(size.width, size.height);
	}

	public static CenteredSprite createOn(SpriteNode child) {
		CenteredSprite sprite = new CenteredSprite();
		// The child keeps its own z order and tag.
		sprite.addChildKeepState(child);
		return sprite;
	}
}
