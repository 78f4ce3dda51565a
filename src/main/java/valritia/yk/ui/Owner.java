/*
 * Empty type that a PanelView may hold as its owner.
 */
package valritia.yk.ui;

public interface Owner {
}
