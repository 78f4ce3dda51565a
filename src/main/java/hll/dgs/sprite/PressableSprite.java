/*
 * Menu button sprite with a normal and a hovered image. It plays click sound 506 after the parent
 * handles the click, the reverse of ClickableSprite's order, and draws shifted while pressed.
 */
package hll.dgs.sprite;

import android.graphics.Canvas;

import sound.SoundManager;
import valritia.yk.type.BitmapSource;
import valritia.yk.ui.ShadowSprite;

public class PressableSprite extends ShadowSprite {
    public PressableSprite(BitmapSource bmp, BitmapSource hovered) {
        super(bmp, hovered);
    }

    @Override
    public final void onClick() {
        super.onClick();
        SoundManager.getInstance().playSound((short) 506);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();

        // shift the sprite slightly while it is held down
        if (isPressed() && offsetOnPress) {
            // The shift is a fixed 2 canvas units, not scaled by Engine.
            canvas.translate(2, 2);
        }

        super.draw(canvas);
        // restore undoes the translate, so later drawing on the same canvas is not offset.
        canvas.restore();
    }
}
