package valritia.yk.type;

/**
 * Holds the low and high corners of a box, both starting at zero.
 */
public final class Layout {
    public YKPointF   min = new YKPointF(0, 0);
    public FloatPair max = new FloatPair((byte)0);

    public Layout() {
        this((byte) 0);
    }

    private Layout(byte unused) {
    }
}
