/*
 * Loads the gzip-compressed "kd.bin" through a ResourceSource into a global array of strings
 * indexed by id, plus named tables that map ids to strings. getString checks the overrides map
 * first, when it is set and holds the id.
 */
package valritia.resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public final class StringTable {
  public final String getString(short id) {
    if (overrides != null && overrides.containsKey(id)) {
      return (String)overrides.get(id);
    } else {
      // An id outside the loaded count throws ArrayIndexOutOfBoundsException.
      return strings[id];
    }
  }

  public StringTable(ResourceSource resourceSource)
      throws IOException {
    // Lookup tables
    tables = new HashMap();

    // Open data stream
    InputStream inputStream = resourceSource.openStream("kd.bin");
    DataInputStream dataStream = new DataInputStream(new GZIPInputStream(inputStream));

    // Global strings table
    int count = dataStream.readUnsignedShort();
    byte buf[] = new byte[512];
    strings = new String[count];

    for (short i = 0; i < count; ++i) {
      // Each entry is a big-endian short length followed by that many UTF-8 bytes; the length must
      // fit the 512-byte buffer, or readFully throws.
      short len = dataStream.readShort();
      dataStream.readFully(buf, 0, len);
      strings[i] = new String(buf, 0, len, StandardCharsets.UTF_8);
    }

    // Local strings tables
    count = dataStream.readShort();
    for (int i = 0; i < count; ++i) {
      HashMap lookup = new HashMap();

      short len = dataStream.readShort();
      dataStream.readFully(buf, 0, len);

      // Each named table holds its name, an entry count, then entries of a string followed by its
      // short id, stored as id to string.
      tables.put(new String(buf, 0, len, StandardCharsets.UTF_8), lookup);

      len = dataStream.readShort();
      for (short j = 0; j < len; ++j) {
        short srcLen = dataStream.readShort();
        dataStream.readFully(buf, 0, srcLen);
        short id = dataStream.readShort();
        lookup.put(id, new String(buf, 0, srcLen, StandardCharsets.UTF_8));
      }
    }

    inputStream.close();
  }

  //#region Field(s)/Properties
  private String strings[];

  private HashMap tables;

  private HashMap overrides;
  //#endregion
}
