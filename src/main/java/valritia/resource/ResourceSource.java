/*
 * Opens named files for Engine and StringTable; AssetSource and DownloadSource implement it.
 */
package valritia.resource;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceSource {
  InputStream openStream(String fileName)
      throws IOException;

  String getPath(String fileName);
}
