/*
 * Checks the readers of the resource formats against bytes built in memory: the string table
 * kd.bin, PNG streams stored without their signature and end chunk, and animation files. A fake
 * ResourceSource serves each file from the files map and counts opens and closes, so a test can
 * see whether every stream it hands out gets closed. The animation tests install that source and a
 * fresh string table into Engine's static fields before calling AnimationData.getInstance, whose
 * id is resolved through the table's names to an entry in files.
 */
package valritia.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valritia.yk.animation.AnimationData;

@RunWith(RobolectricTestRunner.class)
public class ResourceFormatTest {
    /**
     * File name to contents; putStringTable and the tests fill it before anything is read.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * opened and closed count streams handed out and closed, so a test can compare them after
     * resetting both to zero.
     */
    private int opened;
    private int closed;
    private final ResourceSource source = new ResourceSource() {
        @Override
        public InputStream openStream(String fileName) throws IOException {
            // A name not in files throws IOException rather than giving a null stream.
            byte[] data = files.get(fileName);
            if (data == null) {
                throw new IOException(fileName);
            }
            opened++;
            // close only counts, since the byte array stream underneath needs no closing; the
            // count shows whether the reader called close at all.
            return new FilterInputStream(new ByteArrayInputStream(data)) {
                @Override
                public void close() {
                    closed++;
                }
            };
        }

        @Override
        public String getPath(String fileName) {
            return fileName;
        }
    };

    /**
     * Writes kd.bin gzipped: a short count, then each name as a short length and its bytes.
     * writeBytes keeps only the low byte of each char, so name.length() is the byte count only for
     * single-byte characters such as the ASCII names used here.
     */
    private void putStringTable(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeShort(names.length);
            for (String name : names) {
                out.writeShort(name.length());
                out.writeBytes(name);
            }
            // One local table, which is read and kept but never looked up.
            out.writeShort(1);
            out.writeShort(3);
            out.writeBytes("ids");
            out.writeShort(1);
            out.writeShort(2);
            out.writeBytes("hi");
            out.writeShort(7);
        }
        files.put("kd.bin", bytes.toByteArray());
    }

    @Test
    public void stringTableMapsIdsToNames() throws IOException {
        // Ids are positions in the name list, so with three names id 3 is one past the end.
        putStringTable("zero.png", "one.png", "two.anim");
        StringTable table = new StringTable(source);
        assertEquals("zero.png", table.getString((short) 0));
        assertEquals("two.anim", table.getString((short) 2));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> table.getString((short) 3));
    }

    @Test
    public void pngStreamPutsBackSignatureAndEndChunk() throws IOException {
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        byte[] body = {0, 0, 0, 13, 'I', 'H', 'D', 'R', 1, 2, 3};
        byte[] end = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        whole.write(signature);
        whole.write(body);
        whole.write(end);

        // PngInputStream is given only the body and must yield signature, body and IEND chunk back
        // to back.
        assertArrayEquals(whole.toByteArray(), new PngInputStream(new ByteArrayInputStream(body)).readAllBytes());

        // The same bytes are read one at a time, so the single-byte read path must add the same
        // framing as the bulk path that readAllBytes uses.
        PngInputStream single = new PngInputStream(new ByteArrayInputStream(body));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        for (int b; (b = single.read()) != -1; ) {
            read.write(b);
        }
        assertArrayEquals(whole.toByteArray(), read.toByteArray());
    }

    @Test
    public void animationDataReadsModulesFramesSequencesAndImages() throws IOException {
        putStringTable("none", "hero.anim");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout as written here: a leading byte, a short module count and four shorts per module,
        // which come back flattened in frameBounds.
        out.writeByte(0);
        out.writeShort(2);                       // modules
        out.writeShort(0); out.writeShort(0); out.writeShort(16); out.writeShort(8);
        out.writeShort(16); out.writeShort(0); out.writeShort(4); out.writeShort(4);
        out.writeShort(2);                       // frames
        // Each part is three shorts and four bytes, and each frame ends with eight more bytes;
        // partParams has two entries, matching the two frames rather than the three parts.
        out.writeByte(1);                        // frame 0: one part
        out.writeShort(0); out.writeShort(-8); out.writeShort(-4); out.write(new byte[] {1, 0, 0, 1});
        out.write(new byte[8]);
        out.writeByte(2);                        // frame 1: two parts, the second mirrored
        out.writeShort(0); out.writeShort(0); out.writeShort(0); out.write(new byte[] {1, 0, 0, 1});
        out.writeShort(1); out.writeShort(5); out.writeShort(6); out.write(new byte[] {-1, 0, 0, 1});
        out.write(new byte[8]);
        out.writeShort(2);                       // sequences
        // Each sequence is a byte length followed by two shorts per entry: sequence 1 has length
        // 2, and its four shorts 1, 1, 0, 3 come back as sequenceFrames[1].
        out.writeByte(1); out.writeShort(0); out.writeShort(2);
        out.writeByte(2); out.writeShort(1); out.writeShort(1); out.writeShort(0); out.writeShort(3);
        // One image index byte per module, read into frameImages, then a byte count of image
        // names, each a short length and its bytes.
        out.writeByte(0); out.writeByte(1);      // module images
        out.writeByte(2);
        out.writeShort(5); out.writeBytes("a.png");
        out.writeShort(5); out.writeBytes("b.png");
        files.put("hero.anim", bytes.toByteArray());
        // getInstance reads through these static fields, so they are set before it is called; id 1
        // resolves to hero.anim.
        Engine.resourceSource = source;
        Engine.stringTable = new StringTable(source);

        AnimationData data = AnimationData.getInstance((short) 1);
        assertArrayEquals(new short[] {0, 0, 16, 8, 16, 0, 4, 4}, data.frameBounds);
        assertEquals(2, data.partParams.length);
        assertArrayEquals(new short[] {1, 2}, data.sequenceLengths);
        assertArrayEquals(new short[] {1, 1, 0, 3}, data.sequenceFrames[1]);
        assertArrayEquals(new short[] {0, 1}, data.frameImages);
        assertEquals(Arrays.asList("a.png", "b.png"), Arrays.asList(data.imageNames));
    }

    @Test
    public void onlyAWholeAnimationIsCachedItsStreamsAreClosedAndLongSequencesKeepTheirLength() throws IOException {
        // long.anim sits at id 2, apart from id 1 used for hero.anim in the test above.
        putStringTable("none", "none", "long.anim");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeShort(1);                       // modules
        out.writeShort(0); out.writeShort(0); out.writeShort(4); out.writeShort(4);
        out.writeShort(1);                       // frames
        out.writeByte(0);
        out.write(new byte[8]);
        out.writeShort(1);                       // sequences: one of 200 frames
        // A length of 200 is above 127, so it comes back as 200 only if the byte is read unsigned;
        // 200 entries of two shorts take the 800 bytes that follow.
        out.writeByte(200);
        out.write(new byte[800]);
        out.writeByte(0);                        // module images
        out.writeByte(1);
        out.writeShort(5); out.writeBytes("a.png");
        byte[] whole = bytes.toByteArray();
        // The first version is cut to 100 bytes, ending inside the sequence data, so reading it
        // fails.
        files.put("long.anim", Arrays.copyOf(whole, 100));
        Engine.resourceSource = source;
        Engine.stringTable = new StringTable(source);
        // Counted from here on, so the read of kd.bin by the string table above is left out.
        opened = closed = 0;

        assertNull("a cut-off stream gives no animation", AnimationData.getInstance((short) 2));
        // With the whole file back, getInstance must return a full animation, which it could not
        // if the failed null result had been cached.
        files.put("long.anim", whole);
        assertEquals(200, AnimationData.getInstance((short) 2).sequenceLengths[0]);
        AnimationData.getInstance((short) 2);
        // Three opens across the three calls, and as many closes as opens, so a stream is closed
        // even when its read fails.
        assertEquals(3, opened);
        assertEquals(opened, closed);
    }
}
