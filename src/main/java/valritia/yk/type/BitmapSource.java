/*
 * Bitmap provider; BitmapSprite sizes itself from getBounds and draws getBitmap.
 */
package valritia.yk.type;

import android.graphics.Bitmap;

public interface BitmapSource {
    IntSize getBounds();
    Bitmap getBitmap();
    void recycle();
}
