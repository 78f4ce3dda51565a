/*
 * Animates a ClipSprite's clip path over a 0.2-long interval so that the visible part of its child
 * narrows horizontally towards the clip anchor. Each update resets the path and adds one
 * full-height rectangle whose width is (1 - progress) of the child's. Because progress is capped,
 * the rectangle never shrinks below 20% of the width. A hidden node, or one with either clip flag
 * off, gets an empty path.
 */
package game.main;

import android.graphics.Path;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.FloatPair;

public final class ClipShrinkEffect extends IntervalAction {
    /**
     * Set in the constructor; update computes its width factor from progress alone.
     */
    float startFraction;

    public ClipShrinkEffect() {
        super(0.2f);
        this.startFraction = 0.5f;
    }

    @Override
    public final void setTarget(SpriteNode target) {
        // Only ClipSprite targets are accepted, because update casts runningTarget to ClipSprite.
        if (target instanceof ClipSprite) {
            super.setTarget(target);
        }
    }

    @Override
    public final void update(float progress) {
        // progress is capped at 0.8
        while (progress > 0.8f) {
            progress = 0.8f;
        }
        // Any progress above 0.8 has been lowered to 0.8 at this point, so the width factor 1 -
        // progress is at least 0.2.
        ClipSprite clipNode = (ClipSprite) this.runningTarget;
        clipNode.clipPath.reset();
        float fullWidth = clipNode.getChildByTag(0).getWidth();
        float fullHeight = clipNode.getChildByTag(0).getHeight();
        FloatPair pivot = clipNode.getChildByTag(0).getPivotOffset();
        float pivotX = pivot.first;
        float pivotY = pivot.second;
        // Child 0's pivot offset is subtracted to get its top-left corner in the same space as the
        // clip path.
        float originX = clipNode.getX() - pivotX;
        float originY = clipNode.getY() - pivotY;
        if (!clipNode.hidden) {
            float anchorX = clipNode.clipAnchor.x * fullWidth;
            float anchorY = clipNode.clipAnchor.y * fullHeight;
            float rightExtent = fullWidth - anchorX;
            float bottomExtent = fullHeight - anchorY;
            if (clipNode.clipEnabledX && clipNode.clipEnabledY) {
                // Example: a 100-wide child anchored at 0.5 at progress 0.5 gives left 25 and
                // right 75; at the 0.8 cap it gives 40 to 60.
                float left = originX + anchorX - (1.0f - progress)
                        * anchorX;
                float right = originX + anchorX + (1.0f - progress)
                        * rightExtent;
                // This reduces to originY, so the rectangle keeps the child's full height.
                float top = originY + anchorY - anchorY;
                clipNode.clipPath.addRect(left, top, right,
                        originY + anchorY + bottomExtent, Path.Direction.CCW);
            }
        }
    }
}
