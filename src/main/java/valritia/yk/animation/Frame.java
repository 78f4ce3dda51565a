/*
 * Plain holder pairing a bitmap with an x and y offset.
 */
package valritia.yk.animation;

import android.graphics.Bitmap;

final class Frame {
    Bitmap bitmap;
    float  offsetX;
    float  offsetY;
}
