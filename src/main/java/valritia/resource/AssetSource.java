/*
 * Serves resource files from the app's bundled assets, putting "data/" before each name in both
 * openStream and getPath, so "kd.bin" opens the asset "data/kd.bin".
 */
package valritia.resource;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetSource
    implements ResourceSource {
  //#region Override [ResourceSource]
  @Override
  public final InputStream openStream(String name)
      throws IOException {
    return assets.open("data/" + name);
  }

  @Override
  public final String getPath(String name) {
    return "data/" + name;
  }
  //#endregion

  //#region Constructor(s)
  public AssetSource(Context context) {
    this.context = context;

    // The AssetManager is fetched once here and reused by every openStream call.
    this.assets = context.getResources().getAssets();
  }
  //#endregion

  //#region Field(s)/Properties
  private AssetManager assets;

  public Context context;
  //#endregion
}
