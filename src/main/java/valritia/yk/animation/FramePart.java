package valritia.yk.animation;

import java.io.DataInputStream;
import java.io.IOException;

final class FramePart {
    short translateX;
    short rectIndex;
    short translateY;
    byte[] transform;
    
    /**
     * Reads three big-endian shorts and then four bytes, 10 bytes per part.
     */
    public FramePart(DataInputStream stream) throws IOException {
        this.transform = new byte[4];
        // The rectangle index is read first, even though the fields are declared in another order.
        this.rectIndex = stream.readShort();
        this.translateX = stream.readShort();
        this.translateY = stream.readShort();
        // The four transform bytes are the scale and skew terms of the part's matrix.
        stream.read(this.transform);
    }
}
