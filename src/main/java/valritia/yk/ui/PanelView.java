/*
 * Abstract pressable item that draws one of three states and forwards clicks to an optional
 * Callback. Subclasses supply the three drawings and containsPoint, while ItemMenu drives press,
 * release and onClick.
 */
package valritia.yk.ui;

import android.graphics.Canvas;

import valritia.yk.animation.SpriteNode;

public abstract class PanelView extends SpriteNode {
	private Callback listener;
	private Marker marker;
	private Owner owner;
	
	protected boolean enabled;
	protected boolean pressed;
	protected boolean offsetOnPress;
	
	public PanelView() {
		this.enabled = true;
		pressed = false;
	}
	
	public void onClick() {
		if (listener != null)
			listener.onClick();
	}
	
	public final void setListener(Callback listener) {
		this.listener = listener;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	abstract protected void drawNormal(Canvas canvas);
	
	/**
	 * Disabled takes precedence: a disabled item draws its disabled image even while pressed.
	 */
	final protected void onDraw(Canvas canvas) {
		if (enabled) {
			if (pressed)
				drawSelected(canvas);
			else
				drawNormal(canvas);
		}
		else
			drawDisabled(canvas);
	}
	
	public final boolean isPressed() {
		return pressed;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * The default never reports a hit, so a subclass must override this to be tappable in
	 * ItemMenu.
	 */
	public boolean containsPoint(float x, float y) {
		return false;
	}
	
	public final void press() {
		pressed = true;
		if (marker != null) {
			final Marker current = marker;
		}
	}
	
	abstract protected void drawSelected(Canvas canvas);
	abstract protected void drawDisabled(Canvas canvas);
	
	public final void release() {
		pressed = false;
		if (owner != null) {
			final Owner current = owner;
		}
	}
}
