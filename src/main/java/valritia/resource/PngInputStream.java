/*
 * Presents a source stream framed by two fixed byte tables: it yields the 8-byte header, then each
 * source byte, then the 12-byte trailer, then end of stream. state holds the phase (0 header, 1
 * data, 2 trailer, 3 done), and position holds the offset within the current table; both read
 * methods share them.
 */
package valritia.resource;

import java.io.IOException;
import java.io.InputStream;

final class PngInputStream
    extends InputStream {
  //#region Constructor(s)
  public PngInputStream(InputStream source) {
    this.source = source;
    this.state = 0;
  }
  //#endregion

  //#region Override [InputStream]
  @Override
  public final void close()
      throws IOException {
    source.close();
  }

  @Override
  public final int read()
      throws IOException {
    int result = -1;

    switch (state) {
      case 0: //#region Header
        result = pngHeader[position++] & 0xFF;

        if (position == pngHeader.length) {
          state = 1;
          position = 0;
        }

        break;
      //#endregion

      case 1: //#region Data
        // When the source ends, this same call already returns the first trailer byte, so no -1
        // reaches the caller until the trailer is used up.
        result = source.read();

        if (result == -1) {
          state = 2;
          position = 0;
          result = pngTrailer[position++];
        }

        break;
      //#endregion

      case 2: //#region Trailer
        // Masking with 0xFF maps negative table bytes into the 0 to 255 range that read() must
        // return.
        result = pngTrailer[position++] & 0xFF;

        if (position == pngTrailer.length) {
          state = 3;
          position = 0;
        }

        break;
      //#endregion
    }

    return result;
  }

  @Override
  public final int read(byte[] buffer, int offset, int count)
      throws IOException {
    //#region Local Variable(s)
    int resulting = 0;
    //#endregion

    switch (state) { //#region Header
      case 0:
        // Example: a fresh read(buf, 0, 100) copies 8 header bytes here, then asks the source for
        // up to 92 bytes at offset 8; if the source gives 50, the call returns 58.
        int len = pngHeader.length - position;
        len = Math.min(count, len);

        System.arraycopy(pngHeader, position, buffer, offset, len);

        resulting += len;
        offset += len;
        position += len;
        count -= len;
        
        if (position == pngHeader.length) {
          state = 1;
        }

        // Continue with the data in the same call
      //#endregion

      case 1: //#region Data
        int result = source.read(buffer, offset, count);

        if (result == -1) {
          // If the source is already exhausted, the trailer copy below fills min(count, 12) bytes,
          // so the same example returns 20 and ends in state 3.
          state = 2;
          position = 0;
        } else {
          return result + resulting;
        }
      //#endregion

      case 2: //#region Trailer
        int trailerLen = pngTrailer.length - position;
        trailerLen = Math.min(count, trailerLen);

        System.arraycopy(pngTrailer, position, buffer, offset, trailerLen);

        resulting += trailerLen;
        offset += trailerLen;
        position += trailerLen;
        count -= trailerLen;

        if (position == pngTrailer.length) {
          state = 3;
        }

        break;
      //#endregion

      default: //#region Going to end of stream
        // Reached in state 3, after the whole trailer has been returned.
        return -1;
      //#endregion
    }

    return resulting;
  }
  //#endregion

  //#region Field(s)/Properties
  private InputStream source;

  private byte state;

  private int position;

  private static byte[] pngHeader;

  private static byte[] pngTrailer;
  //#endregion

  //#region Static Constructor
  static {
    pngHeader = new byte[]{ -119,	80,	78,	71, 13,	10, 26,	10 };
    pngTrailer = new byte[]{ 0,	0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
  }
  //#endregion
}
