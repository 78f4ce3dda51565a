/*
 * Animates a ClipSprite's clip path over a 0.2-long interval so that its child is revealed
 * horizontally outwards from the clip anchor. Each update resets the path and adds one rectangle
 * that always covers the child's full height. Its width grows from 20% of the child's width at
 * progress 0 to the full width at progress 1. The path stays empty when the node is hidden or
 * either clip flag is off.
 */
package game.main;

import android.graphics.Path;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.FloatPair;

public final class ClipRevealEffect extends IntervalAction {
    /**
     * Fraction of the width already visible at progress 0; update maps progress linearly from this
     * value up to 1.
     */
    float inset;

    public ClipRevealEffect() {
        super(0.2f);
        this.inset = 0.2f;
    }

    @Override
    public final void setTarget(SpriteNode target) {
        // Only ClipSprite targets are accepted, because update casts runningTarget to ClipSprite
        // without checking.
        if (target instanceof ClipSprite) {
            super.setTarget(target);
        }
    }

    @Override
    public final void update(float progress) {
        // Example: progress 0.5 gives 0.2 + 0.8 * 0.5 = 0.6; a 100-wide child anchored at 0.5 then
        // shows x 20 to 80 of its width.
        float value = inset + (1.0f - inset) * progress;
        ClipSprite clipNode = (ClipSprite) this.runningTarget;
        clipNode.clipPath.reset();
        float fullWidth = clipNode.getChildByTag(0).getWidth();
        float fullHeight = clipNode.getChildByTag(0).getHeight();
        FloatPair pivot = clipNode.getChildByTag(0).getPivotOffset();
        float pivotX = pivot.first;
        float pivotY = pivot.second;
        // Subtracting child 0's pivot offset turns the node position into the child's top-left
        // corner, so the rectangle lines up with the drawn sprite.
        float originX = clipNode.getX() - pivotX;
        float originY = clipNode.getY() - pivotY;
        // When hidden, the path stays empty after reset, and clipping to an empty path draws
        // nothing of the child.
        if (!clipNode.hidden) {
            float anchorX = clipNode.clipAnchor.x * fullWidth;
            float anchorY = clipNode.clipAnchor.y * fullHeight;
            float rightExtent = fullWidth - anchorX;
            float bottomExtent = fullHeight - anchorY;
            if (clipNode.clipEnabledX && clipNode.clipEnabledY) {
                // widen horizontally around the anchor as progress grows
                float left = originX + anchorX - anchorX
                        * value;
                float right = originX + anchorX + rightExtent * value;
                // This reduces to originY, so the rectangle always spans the child's full height
                // and only its width changes.
                float top = originY + anchorY - anchorY;
                clipNode.clipPath.addRect(left, top, right,
                        originY + anchorY + bottomExtent, Path.Direction.CCW);
            }
        }
    }
}
