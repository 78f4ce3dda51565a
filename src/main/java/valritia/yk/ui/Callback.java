/*
 * Receives a click from a PanelView once a press ends over it.
 */
package valritia.yk.ui;

public interface Callback {
	void onClick();
}
