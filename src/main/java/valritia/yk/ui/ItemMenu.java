/*
 * Touch menu of PanelView children that highlights the item under the finger and clicks it when
 * the finger lifts. state 0 means idle, and 1 means a press is being tracked. onDown starts
 * tracking and onMove moves the highlight. onUp clicks the item still under the finger and returns
 * the menu to idle.
 */
package valritia.yk.ui;

import android.graphics.Matrix;
import android.view.MotionEvent;

import valritia.yk.node.SensorNode;
import touch.TouchDispatcher;
import valritia.yk.type.YKPointF;

public class ItemMenu extends SensorNode {
	private PanelView selectedItem;
	private byte state;
	
	public ItemMenu() {
		super();
		inputEnabled = true;
		state = 0;
	}
	
	/**
	 * Hit test: maps the menu origin and each enabled item's position through the world matrix
	 * with the origin's translation removed, then asks the item about the touch relative to that
	 * point. The first match in child order wins, and disabled items are skipped.
	 */
	private PanelView findItemAt(MotionEvent e) {
		final YKPointF local = new YKPointF(e.getX(), e.getY());
		Matrix m = getWorldMatrix();
		final float[] point = new float[] { 0, 0 };
		m.mapPoints(point);
		local.x -= point[0];
		local.y -= point[1];
		m.postTranslate(-point[0], -point[1]);
		for (int i = 0; i < children.size(); i++) {
			final PanelView item = (PanelView) children.get(i);
			if (item.isEnabled()) {
				point[0] = item.getX();
				point[1] = item.getY();
				m.mapPoints(point);
				if (item.containsPoint(local.x - point[0], local.y - point[1]))
					return item;
			}
		}
		return null;
	}
	
	public final void addItem(PanelView item) {
		addChildKeepState(item);
	}
	
	/**
	 * Drops any press being tracked, so the menu starts idle; the index is not used.
	 */
	public final void clearSelection(int index) {
		if (selectedItem != null)
			selectedItem.release();
		selectedItem = null;
		state = 0;
	}
	
	/**
	 * Stacks items in a column centered on the menu origin. Example: items 40 and 60 high with
	 * space 10 give a height of 110, which puts their centers at -35 and 25.
	 */
	public final void layoutItems(float space) {
		float height = -space;
		for (int i = 0; i < children.size(); i++) {
			final PanelView item = (PanelView) children.get(i);
			height += item.getHeight() * item.getScaleY() + space;
		}
		float y = height / -2;
		for (int i = 0; i < children.size(); i++) {
			final PanelView item = (PanelView) children.get(i);
			item.setPosition(0, y + item.getHeight() * item.getScaleY() / 2);
			y += item.getHeight() * item.getScaleY() + space;
		}
	}
	
	public final boolean onDown(MotionEvent e) {
		// While a press is being tracked, further downs are consumed without changing the
		// selection.
		if (state != 0)
			return true;
		selectedItem = findItemAt(e);
		if (selectedItem != null) {
			selectedItem.press();
			state = 1;
			return true;
		}
		return false;
	}
	
	public final boolean onMove(MotionEvent e) {
		if (state != 1)
			return false;
		PanelView item = findItemAt(e);
		if (item != selectedItem) {
			if (selectedItem != null)
				selectedItem.release();
			selectedItem = item;
			if (selectedItem != null)
				selectedItem.press();
		}
		// Moves are never consumed, even while a press is being tracked.
		return false;
	}
	
	public void registerInput() {
		// Registers with a priority near Integer.MIN_VALUE instead of the default 0.
		TouchDispatcher.getInstance().addListener(this, Integer.MIN_VALUE + 1);
	}
	
	public final boolean onUp(MotionEvent e) {
		if (state != 1)
			return false;
		// Lifting off every item ends tracking without a click but still consumes the event.
		if (selectedItem != null) {
			selectedItem.release();
			selectedItem.onClick();
		}
		state = 0;
		return true;
	}
}
