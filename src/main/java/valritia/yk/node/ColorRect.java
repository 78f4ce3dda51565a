/*
 * Fills a screen-sized rectangle with one color, whose own alpha is combined with the node alpha.
 */
package valritia.yk.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import valritia.yk.animation.SpriteNode;

public final class ColorRect extends SensorNode {
	// alpha component of the color, scaled by the node alpha
	private int colorAlpha = 0;
	
	public ColorRect() {
		this(0);
	}
	
	public ColorRect(int color) {
		super();
		setColor(color);
		getPaint().setStyle(Paint.Style.FILL);
	}
	
	protected final void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), getPaint());
	}
	
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		// Example: node alpha 128 with color alpha 200 paints at 128/255*200, truncated to 100.
		getPaint().setAlpha((int) (alpha / 255f * colorAlpha));
		for (final SpriteNode n : (Vector<SpriteNode>) children)
			n.setAlpha(alpha);
	}
	
	public final void setColor(int color) {
		super.setColor(color);
		// The unsigned shift keeps the top byte in 0..255 even for colors with the sign bit set.
		colorAlpha = color >>> 24;
		getPaint().setAlpha((int) (alpha / 255f * colorAlpha));
	}
	
	public final void onEnter() {
		super.onEnter();
		setAlpha(alpha);
	}
}
