/*
 * Bitmap source that reads its image from a string path through the engine, at unit scale and
 * without clipping, and measures its bounds once when constructed.
 */
package valritia.game;

import java.io.IOException;
import java.io.InputStream;

import valritia.resource.Engine;

final class AssetBitmap extends BaseBitmap {
	private String path;

	AssetBitmap(final String path) {
		this.path = path;
		scaleX = scaleY = 1;
		clipRect = null;
		computeSize();
	}

	@Override
	final InputStream openStream() throws IOException {
		return Engine.openStream(path);
	}
}
