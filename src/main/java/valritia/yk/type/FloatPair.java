/*
 * Mutable pair of floats, both zero; the byte argument is ignored.
 */
package valritia.yk.type;

public final class FloatPair {
    public float first = 0F;
    public float second = 0F;
    
    public FloatPair() {
        this((byte) 0);
    }
    
    public FloatPair(byte unused) {
    }

}
