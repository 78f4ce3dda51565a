/*
 * Process-wide cache of bitmap sources, keyed by a formatted string. Resource ids are padded to
 * four digits and followed by both scale factors. Asset names are prefixed with S and always use
 * scale 1. Every access locks the map, so lookups and creation happen at most once per key.
 * Entries are created on first request; they only measure bounds until their bitmap is asked for.
 */
package valritia.game;

import java.util.HashMap;
import java.util.Vector;

import valritia.resource.Engine;
import valritia.yk.type.BitmapSource;

public class ImageCache {
	private static HashMap cache;

	public static final String TAG = ImageCache.class.getSimpleName();

	static {
		cache = new HashMap();
	}

	/**
	 * Iterated under its own lock by BaseBitmap when bitmaps load or are recycled.
	 */
	public static Vector listeners = new Vector();

	public static BitmapSource getBitmap(final int id) {
		// The current engine scale is part of the key, so a scale change creates new entries
		// instead of reusing old ones.
		return getScaledBitmap(id, Engine.scaleX, Engine.scaleY);
	}

	private static BitmapSource getScaledBitmap(final int id, float scaleX,
			float scaleY) {
		BitmapSource bs = null;

		synchronized (cache) {
			// For example, id 7 gives a key that starts with 0007, and the scales follow with six
			// decimals each.
			String key = String.format("%04d %f %f ", id, scaleX, scaleY);
			bs = (BitmapSource) cache.get(key);

			if (bs == null) {
				bs = new ResourceBitmap(id, scaleX, scaleY);
				cache.put(key, bs);
			}
		}

		return bs;
	}

	public static BitmapSource getAssetBitmap(String name) {
		return loadAsset(name);
	}

	private static BitmapSource loadAsset(final String name) {
		BitmapSource bs = null;

		synchronized (cache) {
			String key = String.format("S%s %f %f ", name, 1f, 1f);
			bs = (BitmapSource) cache.get(key);

			if (bs == null) {
				bs = new AssetBitmap(name);
				cache.put(key, bs);
			}
		}

		return bs;
	}

	/**
	 * Entries are recycled but stay in the map, so a later getBitmap on any of them decodes it
	 * again.
	 */
	public static void clearAll() {
		synchronized (cache) {
			String[] keys = (String[]) cache.keySet().toArray(new String[0]);

			for (String key : keys) {
				((BitmapSource) cache.get(key)).recycle();
			}

			System.gc();
		}
	}

	/**
	 * Locks cache like the other accessors.
	 */
	public static void releaseIds(final int... ids) {
		int i, c;

		synchronized (cache) {
			for (int id : ids) {
				String[] keys = (String[]) cache.keySet().toArray(new String[0]);
				String prefix = String.format("%04d", id);

				// Removed entries are also recycled, so callers still holding one will get a fresh
				// decode from it.
				for (i = 0, c = keys.length; i < c; ++i) {
					if (keys[i].startsWith(prefix)) {
						((BitmapSource) cache.remove(keys[i])).recycle();
					}
				}
			}
		}
	}
}
