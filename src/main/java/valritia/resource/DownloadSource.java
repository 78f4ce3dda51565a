package valritia.resource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Serves files from cacheDir, downloading a missing file from baseUrl on first request and keeping
 * it for later calls.
 */
public final class DownloadSource
    implements ResourceSource {
  //#region Override [ResourceSource]
  @Override
  public final InputStream openStream(String name)
      throws IOException {
    File file = resolveFile(name);

    return new FileInputStream(file);
  }

  @Override
  public final String getPath(String name) {
    return new File(cacheDir, name).getAbsolutePath();
  }
  //#endregion

  //#region Private Method(s)
  private void downloadTo(File file, String fileName)
      throws IOException {
    // Create URL instance and open HTTP connection
    URL url = new URL(baseUrl, "?FileName=" + fileName);
    HttpURLConnection urlConnection =  (HttpURLConnection) url.openConnection();
    urlConnection.connect();

    // Validate response code
    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
      String error = "下载文件[" + url.toString() + "]";
      urlConnection.disconnect();
      throw new IOException(error + "失败:连服服务器出错!");
    }

    // Assert enough space left
    StatFs statFs = new StatFs(cacheDir.getPath());
    int bytesToDownload = urlConnection.getContentLength();
    // Casting before multiplying keeps the free-byte product from overflowing int.
    long bytesLeft = statFs.getAvailableBlocks() * (long)statFs.getBlockSize();
    // getContentLength is -1 when the length is unknown, so this check then always passes.
    if (bytesLeft < bytesToDownload) {
      urlConnection.disconnect();
      throw new IOException("剩余空间不足!");
    }

    // Read the whole response into memory
    ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
    InputStream input = urlConnection.getInputStream();

    byte data[] = new byte[8192];
    int bytesRead;
    try {
      while ((bytesRead = input.read(data)) != -1) {
        outBytes.write(data, 0, bytesRead);
      }
    } finally {
      input.close();
      urlConnection.disconnect();
    }

    // Save to local for next time
    outBytes.flush();
    outBytes.close();

    // Creates any subdirectories in fileName under cacheDir.
    file.getParentFile().mkdirs();

    FileOutputStream fos = new FileOutputStream(file);
    try {
      fos.write(outBytes.toByteArray());
      fos.flush();
      fos.close();
    } catch (IOException e) {
      // A partly written file would pass the exists check in resolveFile, so it is removed.
      fos.close();
      file.delete();
      throw e;
    }

    outBytes.close();
  }
  //#endregion

  //#region Private Static Method(s)
  private static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      // A missing active network returns false; any exception from the lookup also yields false.
      return info != null && info.isConnected();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }
  //#endregion

  //#region Public Method(s)
  public final File resolveFile(String fileName)
      throws IOException {
    File file = new File(cacheDir, fileName);

    // An existing file is returned as is, with no size or freshness check; a failed write leaves
    // no file behind.
    if (!file.exists()) {
      // Engine.context must be set by Engine.init before the first download.
      if (!isNetworkAvailable(Engine.context)) {
        throw new IOException("无法连接网络");
      }
      if (listener != null) {
      }

      downloadTo(file, fileName);

      if (listener != null) {
      }
    }

    return file;
  }
  //#endregion

  //#region Field(s)/Properties
  public File cacheDir;

  private DownloadListener listener;

  public URL baseUrl;
  //#endregion
}
