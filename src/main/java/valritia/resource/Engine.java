/*
 * Static hub for screen metrics, scale factors, random numbers and resource loading. init must run
 * first: it stores the Context, which DownloadSource also reads for its network check, and the
 * ResourceSource from which it builds the StringTable. openStream(int) turns an id into a file
 * name through that table and reads it through the source, wrapped in PngInputStream.
 */
package valritia.resource;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Engine {
  //#region [Set] Screen Size
  public static final void setScreenSize() {
    width = 854;
    height = 480;

    // Halving by shift gives the center, 427 by 240 for the fixed 854 by 480 size.
    centerX = (short) (width >> 1);
    centerY = (short) (height >> 1);
  }

  //#endregion

  //#region Scale Utils
  public static final void resetScale() {
    scaleX = 1.0F;
    scaleY = 1.0F;
  }

  /**
   * scaleX and scaleY start at 0, so these return 0 until resetScale sets them to 1.
   */
  public static float scaleWidth(float width) {
    return scaleX * width;
  }

  public static float scaleHeight(float height) {
    return scaleY * height;
  }
  //#endregion

  //#region Miscellaneous
  public static final int nextRandom(int bound) {
    return random.nextInt(bound);
  }

  /**
   * Returns the stream without the PngInputStream wrapper, or null when opening fails; the error
   * is only printed.
   */
  public static final InputStream tryOpenStream(int id) {
    InputStream stream = null;

    try {
      stream = openRawStream(id);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return stream;
  }

  public static final InputStream openStream (int id)
      throws IOException {
    return new PngInputStream(openRawStream(id));
  }

  public static final InputStream openStream (String path)
      throws IOException {
    return new PngInputStream(resourceSource.openStream(path));
  }

  private static final InputStream openRawStream(int id)
      throws IOException {
    return resourceSource.openStream(stringTable.getString((short) id));
  }
  //#endregion

  //#region Initialization
  public static void init(Context context, ResourceSource resourceSource) {
    Engine.context = context;

    try {
      TelephonyManager phoneMgr = (TelephonyManager)Engine.context.getSystemService(Context.TELEPHONY_SERVICE);
      // Any exception here is ignored, leaving deviceId unset.
      deviceId = phoneMgr.getDeviceId();
    } catch (Exception e) {
    }

    Engine.resourceSource = resourceSource;

    try {
      // If loading fails the error is printed and stringTable keeps its previous value, null on
      // the first call, so id-based opens depend on this succeeding.
      stringTable = new StringTable(resourceSource);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  //#endregion

  //#region Field(s)
  private static Random random = new Random();

  public static Context context;

  public static PaintFlagsDrawFilter drawFilter;

  public static short width;

  public static short height;

  public static short centerX;

  public static short centerY;

  public static float scaleX;

  public static float scaleY;

  public static StringTable stringTable;

  public static ResourceSource resourceSource;

  private static String deviceId;
  //#endregion

  //#region Static Constructor
  static {
    // Adds bitmap filtering and anti-aliasing to paints drawn through this filter and clears no
    // flags.
    drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
  }
  //#endregion
}
