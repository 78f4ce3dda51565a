/*
 * Mutable integer width and height, zero by default.
 */
package valritia.yk.type;

public final class IntSize {
    public int width;
    public int height;
    
    public IntSize() {
        this(0, 0);
    }
    
    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
