/*
 * Sprite node that draws one BitmapSource, clipped to bounds. The bounds start as the whole image
 * at origin 0,0, the node is sized to match, and its anchor is set to the middle. ofResource loads
 * the source through ImageCache.
 */
package valritia.yk.animation;

import android.graphics.Canvas;

import valritia.game.ImageCache;
import valritia.yk.type.BitmapSource;
import valritia.yk.type.IntRect;
import valritia.yk.type.IntSize;

public final class BitmapSprite extends SpriteNode {
    protected BitmapSource source;
    protected IntRect      bounds;
    
    public static BitmapSprite ofResource(int resourceId) {
        return new BitmapSprite(ImageCache.getBitmap(resourceId));
    }
    
    public BitmapSprite(BitmapSource source) {
        this.source = source;
        IntSize size = source.getBounds();
        this.bounds = new IntRect(0, 0, size.width, size.height);
        this.setSize(this.bounds.size.width, this.bounds.size.height);
        this.setAnchor(0.5F, 0.5F);
    }
    
    /**
     * Returns the live rectangle, so changing its origin or size changes what onDraw clips and
     * shows.
     */
    public final IntRect getBounds() {
        return this.bounds;
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, this.bounds.size.width, this.bounds.size.height);
        // Shifting by the negative origin makes the bitmap pixel at the origin land at 0,0; with
        // origin 16,0 and size 16x16, image columns 16 to 31 are drawn.
        canvas.translate((float)(-this.bounds.origin.left), (float)(-this.bounds.origin.top));
        canvas.drawBitmap(this.source.getBitmap(), 0.0F, 0.0F, getPaint());
        canvas.restore();
    }

    public final BitmapSource getImage() {
        return this.source;
    }
}
