/*
 * Shared loading for bitmap sources. A subclass supplies openStream and sets scaleX, scaleY and
 * clipRect before it calls computeSize. computeSize then measures the bounds without keeping any
 * pixels. getBitmap decodes lazily under a lock. When a scale differs from 1 or a clip is set, it
 * redraws the decoded image into a new bitmap of that size. recycle frees the pixels but keeps the
 * object, so a later getBitmap decodes it again.
 */
package valritia.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

import valritia.resource.Engine;
import valritia.yk.type.BitmapSource;
import valritia.yk.type.IntSize;

abstract class BaseBitmap implements BitmapSource {
	/**
	 * These options are shared by computeSize and getBitmap, and both decodes use ARGB_8888.
	 */
	private BitmapFactory.Options decodeOptions;

	protected float scaleX, scaleY;

	protected Rect clipRect;

	private Bitmap bitmap;

	private IntSize size;

	BaseBitmap() {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	abstract InputStream openStream() throws IOException;

	/**
	 * Bounds are rounded up after scaling. For example, a 101x50 image at scale 1.5 gives
	 * ceil(151.5) by 75, which is 152x75. With a clip set, the size comes from the rectangle alone
	 * and no stream is opened.
	 */
	protected final void computeSize() {
		decodeOptions.inJustDecodeBounds = true;

		try {
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			if (clipRect == null) {
				InputStream stream = openStream();
				BitmapFactory.decodeStream(stream, null, decodeOptions);
				stream.close();
				size = new IntSize((int) Math.ceil(decodeOptions.outWidth
						* scaleX), (int) Math.ceil(decodeOptions.outHeight
						* scaleY));
			} else
				size = new IntSize((int) Math.ceil((clipRect.right - clipRect.left) * scaleX), (int) Math.ceil((clipRect.bottom - clipRect.top) * scaleY));
		} catch (IOException ex) {
			// On a read failure size keeps its previous value, which is null on the first call.
			ex.printStackTrace();
		}

		// This flag must be cleared again, or the decode in getBitmap would only read bounds and
		// return no bitmap.
		decodeOptions.inJustDecodeBounds = false;
	}

	@Override
	public final Bitmap getBitmap() {
		synchronized (this) {
			// The image is decoded again when it has never been loaded or when recycle has freed
			// it.
			if (bitmap == null || bitmap.isRecycled()) {
				try {
					InputStream stream = openStream();
					bitmap = BitmapFactory.decodeStream(stream, null,
							decodeOptions);
					stream.close();

					if (scaleX != 1 || scaleY != 1 || clipRect != null) {
						// The target has the precomputed size, so the scaled or clipped result
						// matches what getBounds reports.
						Bitmap scaledBitmap = Bitmap.createBitmap(size.width, size.height,
								bitmap.getConfig());

						Canvas bufferCanvas = new Canvas(scaledBitmap);
						bufferCanvas.setDrawFilter(Engine.drawFilter);
						bufferCanvas.drawBitmap(bitmap, clipRect,
								new RectF(0, 0, size.width, size.height),
								new Paint(Paint.DEV_KERN_TEXT_FLAG));

						// The full-size decode is freed once the smaller copy exists, so only one
						// bitmap is held.
						bitmap.recycle();
						bitmap = scaledBitmap;
					}

					synchronized (ImageCache.listeners) {
						for (Object listener : ImageCache.listeners) {
						}
					}
				} catch (final Throwable ex) {
					// On any Throwable the trace is printed and the current value of bitmap is
					// returned unchanged.
					ex.printStackTrace();
				}
			}

			return bitmap;
		}
	}

	@Override
	public final IntSize getBounds() {
		return size;
	}

	@Override
	public final void recycle() {
		// This does nothing when no bitmap exists or it is already freed.
		if (bitmap == null || bitmap.isRecycled())
			return;

		synchronized (ImageCache.listeners) {
			for (Object listener : ImageCache.listeners) {
			}
		}

		// The reference is kept, so getBitmap sees it as recycled and reloads it.
		bitmap.recycle();
	}
}
