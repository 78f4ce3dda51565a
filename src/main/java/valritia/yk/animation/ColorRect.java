/*
 * Draws a solid black rectangle of the node's size, carrying its alpha in the top byte of
 * fillColor. setAlpha scales the requested 0..255 value into 0..maxAlpha (192), rewrites that byte
 * and passes the unscaled value on to every child. The constructor calls it with -1, so a new rect
 * starts at alpha 192.
 */
package valritia.yk.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;

public final class ColorRect extends SpriteNode {
    private int  fillColor;
    private int  maxAlpha;
    
    public ColorRect(float width, float height) {
        setPosition(0, 0);
        setSize(width, height);
        setAnchor(0.5f, 0.5f);
        this.fillColor = 0xC0000000;
        maxAlpha = 0xC0;
        getPaint().setStyle(Paint.Style.FILL);
        setAlpha(-1);
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        Paint paint;
        (paint = new Paint()).setColor(this.fillColor);
        canvas.drawRect(0.0F, 0.0F, this.getWidth(), this.getHeight(), paint);
    }

    // Values outside 0..255 fall back to the maximum alpha.
    @Override
    public final void setAlpha(int value) {
        if(value >= 0 && value <= 255) {
            // Example: value 128 gives 192*128/255 = 96.4, truncated to 96; value 255 gives 192.
            this.alpha = (int)((float)(this.maxAlpha * value) / 255.0F);
        } else {
            this.alpha = this.maxAlpha;
        }
        
        Iterator children = this.children.iterator();
        while(children.hasNext()) {
            ((SpriteNode)children.next()).setAlpha(value);
        }
        
        // Clears the old alpha byte while keeping the RGB bits, then puts the new alpha there; for
        // alpha 96 the color becomes 0x60000000.
        this.fillColor &= 16777215;
        this.fillColor |= this.alpha << 24;
    }
}
