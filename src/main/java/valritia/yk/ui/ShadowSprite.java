/*
 * Draws the pressed state as the normal and selected images together, both shifted 2 pixels right
 * and 2 pixels down.
 */
package valritia.yk.ui;

import android.graphics.Canvas;

import valritia.yk.type.BitmapSource;

public class ShadowSprite extends BitmapSprite {
	public ShadowSprite(BitmapSource normal, BitmapSource selected) {
		super(normal, selected, (byte) 0);
	}
	
	protected final void drawSelected(Canvas canvas) {
		canvas.save();
		canvas.translate(2, 2);
		super.drawNormal(canvas);
		super.drawSelected(canvas);
		canvas.restore();
	}
}
