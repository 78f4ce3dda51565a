/*
 * Empty type that a PanelView may hold as its marker.
 */
package valritia.yk.ui;

public interface Marker {
}
