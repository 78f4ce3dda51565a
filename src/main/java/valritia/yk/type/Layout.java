package valritia.yk.type;

/**
 * Holds a position and an anchor that both start at zero.
 */
public final class Layout {
    public YKPointF   position = new YKPointF(0, 0);
    public FloatPair anchor = new FloatPair((byte)0);

    public Layout() {
        this((byte) 0);
    }

    private Layout(byte unused) {
    }
}
