/*
 * Mutable integer point; the no-argument constructor gives 0,0.
 */
package valritia.yk.type;

public final class IntPoint {
    public int left;
    public int top;
    
    public IntPoint() {
        this(0, 0);
    }
    
    public IntPoint(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
