package valritia.resource;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import valritia.yk.animation.AnimationData;

/** Every id the code names resolves through kd.bin to a file that the engine's readers read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetDataTest {
    /** Image ids as ranges: first, last. */
    private static final int[][] IMAGES = {{2, 50}, {52, 65}, {67, 93}, {96, 96}, {107, 111}, {113, 119},
            {121, 153}, {155, 157}, {162, 162}, {164, 166}, {168, 175}, {177, 187}, {192, 195}, {197, 204},
            {206, 206}, {212, 214}, {381, 381}, {422, 431}, {440, 441}, {448, 448}, {455, 455}};
    /** Animation id, highest sequence a caller plays, and the frame count it needs. */
    private static final int[][] ANIMATIONS = {{470, 4, 1}, {471, 3, 1}, {472, 3, 1}, {473, 4, 1}, {474, 3, 1},
            {475, 6, 1}, {476, 9, 1}, {477, 0, 1}, {478, 3, 1}, {479, 7, 1}, {480, 4, 1}, {481, 3, 1},
            {483, 1, 1}, {484, 5, 25}, {485, 1, 1}};

    private static Bitmap decode(java.io.InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    @Test
    public void everyImageAnimationSoundAndMusicIdIsReadable() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Ids resolve through kd.bin as on a device, with files read from the app's assets.
        Engine.init(context, new AssetSource(context));
        for (int[] range : IMAGES) {
            // Both ends are inclusive: {96, 96} is the single id 96.
            for (int id = range[0]; id <= range[1]; id++) {
                // decodeStream returns null for bytes it cannot decode, so this checks that each
                // file is a real image.
                assertNotNull("image " + id, decode(Engine.openStream(id)));
            }
        }
        for (int[] animation : ANIMATIONS) {
            AnimationData data = AnimationData.getInstance((short) animation[0]);
            String name = "animation " + animation[0];
            // The highest sequence played must exist: sequence 4 needs a length array of at least
            // 5.
            assertTrue(name, data.sequenceLengths.length > animation[1]);
            for (short length : data.sequenceLengths) {
                assertTrue(name + " has an empty sequence", length > 0);
            }
            // The animation must have at least the frame count its callers need.
            assertTrue(name, data.partParams.length >= animation[2]);
            for (String atlas : data.imageNames) {
                assertNotNull(name + " atlas " + atlas, decode(Engine.openStream(atlas)));
            }
        }
        // Sequence 0 of the lane units hits at entry 3 and sequence 2 at entry 4.
        AnimationData units = AnimationData.getInstance((short) 484);
        // Entry 3 needs a length of at least 4, and entry 4 a length of at least 5.
        assertTrue(units.sequenceLengths[0] >= 4 && units.sequenceLengths[2] >= 5);
        // Ids 486 to 512 are the sounds and music, looked up by name in kd.bin's string table.
        for (int id = 486; id <= 512; id++) {
            // SoundPool and MediaPlayer open them with openFd, which needs them stored uncompressed.
            try (AssetFileDescriptor fd = context.getAssets().openFd("data/" + Engine.stringTable.getString((short) id))) {
                assertTrue("sound " + id, fd.getLength() > 44);
            }
        }
    }
}
