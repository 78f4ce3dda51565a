/*
 * Integer rectangle made of an origin point plus a size. The copy constructor builds new IntPoint
 * and IntSize objects, so the copy shares no state with its source.
 */
package valritia.yk.type;

public final class IntRect {
    public IntPoint origin;
    public IntSize  size;
    
    public IntRect() {
        this(0, 0, 0, 0);
    }
    
    public IntRect(int left, int top, int width, int height) {
        this.origin = new IntPoint(left, top);
        this.size = new IntSize(width, height);
    }

    public IntRect(IntRect other) {
        this(other.origin.left, other.origin.top, other.size.width, other.size.height);
    }
}
