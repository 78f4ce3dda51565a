package valritia.yk.animation;

import java.io.DataInputStream;
import java.io.IOException;

final class Header {
    short height;
    short width;
    short depth;
    byte[] padding;
    
    public Header(DataInputStream stream) throws IOException {
        this.padding = new byte[4];
        // Width is read before height, even though the fields are declared the other way round.
        this.width = stream.readShort();
        this.height = stream.readShort();
        this.depth = stream.readShort();
        // The four padding bytes are read and not used.
        stream.read(this.padding);
    }
}
