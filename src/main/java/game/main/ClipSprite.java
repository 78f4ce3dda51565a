/*
 * Wraps a single sprite as child 0 and draws it only inside clipPath. The reveal and shrink
 * effects rebuild that path each frame from the anchor, hidden and clip flags kept here.
 */
package game.main;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import valritia.yk.animation.SpriteNode;

/*
 * Sprite container that draws its child clipped to clipPath.
 */
public final class ClipSprite extends SpriteNode {
    PointF clipAnchor;
    Path clipPath;
    boolean hidden;
    boolean clipEnabledY;
    boolean clipEnabledX;

    public ClipSprite(SpriteNode spriteNode) {
        this.clipEnabledY = true;
        this.clipEnabledX = true;
        // Anchor as fractions of the child's width and height; the default centre makes the
        // effects grow or shrink evenly on both sides.
        this.clipAnchor = new PointF(0.5f, 0.5f);
        // Starts empty, so until an effect adds a rectangle, clipping hides the whole child.
        this.clipPath = new Path();
        this.addChildWithZ(spriteNode, 0.0f, 0);
        this.setSize(0.0f, 0.0f);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The save/restore pair limits the clip to this node's drawing, so later drawing on the
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
