/*
 * Button-like sprite drawn from bitmaps for its normal, pressed and disabled states, and sized to
 * the normal bitmap. It keeps a hit rectangle relative to its pivot. The rectangle is rebuilt
 * whenever the matrix updates, and containsPoint scales it to test taps.
 */
package valritia.yk.ui;

import android.graphics.Canvas;

import valritia.yk.type.BitmapSource;
import valritia.yk.type.FloatPair;
import valritia.yk.type.IntSize;
import valritia.yk.type.Layout;

public class BitmapSprite extends PanelView {
	private Layout bounds;
	protected BitmapSource normal;
	protected BitmapSource selected;
	protected BitmapSource disabled;
	
	/**
	 * The disabled image starts as the normal one, so a disabled sprite looks the same as an
	 * unpressed one.
	 */
	private BitmapSprite(BitmapSource normal, BitmapSource selected) {
		bounds = new Layout();
		this.normal = normal;
		final IntSize size = normal.getBounds();
		setSize(size.width, size.height);
		updateBounds();
		this.selected = selected;
		disabled = normal;
	}
	
	public BitmapSprite(BitmapSource normal, BitmapSource selected, byte unused) {
		this(normal, selected);
	}
	
	private void updateBounds() {
		final FloatPair pivot = getPivotOffset();
		// Example: a 100x40 sprite with pivot offset (50, 20) gets bounds from (-50, -20) to (50,
		// 20).
		bounds.min.x = -pivot.first;
		bounds.min.y = -pivot.second;
		bounds.max.first = bounds.min.x + getWidth(); 
		bounds.max.second = bounds.min.y + getHeight();
	}
	
	protected void drawNormal(Canvas canvas) {
		if (normal != null)
			canvas.drawBitmap(normal.getBitmap(), 0, 0, getPaint());
	}
	
	public boolean containsPoint(float x, float y) {
		// Only the size of the scale is used, so a mirrored sprite keeps the same hit area; points
		// exactly on an edge count as inside.
		if (x < bounds.min.x * Math.abs(getScaleX()) || x > bounds.max.first * Math.abs(getScaleX()))
			return false;
		if (y < bounds.min.y * Math.abs(getScaleY()) || y > bounds.max.second * Math.abs(getScaleY()))
			return false;
		return true;
	}

	protected void drawSelected(Canvas canvas) {
		if (selected != null)
			canvas.drawBitmap(selected.getBitmap(), 0, 0, getPaint());
		else
			drawNormal(canvas);
	}
	
	protected final void onUpdateMatrix() {
		updateBounds();
	}

	protected void drawDisabled(Canvas canvas) {
		if (disabled != null)
			canvas.drawBitmap(disabled.getBitmap(), 0, 0, getPaint());
	}
}
