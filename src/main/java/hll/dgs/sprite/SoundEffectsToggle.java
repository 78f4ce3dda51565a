/*
 * Toggle for sound effects. A click flips SoundManager's global enabled flag before
 * ClickableSprite plays the click sound. Drawing picks bitmap 48 or 49 from the current flag on
 * every frame, not the constructor's bitmaps, so the icon follows changes made anywhere.
 */
package hll.dgs.sprite;

import android.graphics.Canvas;

import valritia.game.ImageCache;
import sound.SoundManager;
import valritia.yk.type.BitmapSource;

public final class SoundEffectsToggle extends ClickableSprite {
    /**
     * Static, loaded once when the class initializes and shared by every instance; both overlays
     * are bitmap 4.
     */
    private static BitmapSource onBitmap = ImageCache.getBitmap(48);
    private static BitmapSource onOverlay = ImageCache.getBitmap(4);
    private static BitmapSource offBitmap = ImageCache.getBitmap(49);
    private static BitmapSource offOverlay = ImageCache.getBitmap(4);

    public SoundEffectsToggle() {
        super(onBitmap, onOverlay);
    }

    @Override
    public final void onClick() {
        SoundManager.getInstance().setEnabled(!SoundManager.getInstance().isEnabled());
        super.onClick();
    }

    @Override
    protected final void drawNormal(Canvas canvas) {
        if (SoundManager.getInstance().isEnabled()) {
            canvas.drawBitmap(onBitmap.getBitmap(), 0, 0, getPaint());
        } else {
            canvas.drawBitmap(offBitmap.getBitmap(), 0, 0, getPaint());
        }
    }

    @Override
    protected final void drawSelected(Canvas canvas) {
        canvas.save();
        // The overlay is drawn on top of the state icon, so a selected toggle still shows whether
        // effects are on.
        drawNormal(canvas);

        if (SoundManager.getInstance().isEnabled()) {
            canvas.drawBitmap(onOverlay.getBitmap(), 0, 0, getPaint());
        } else {
            canvas.drawBitmap(offOverlay.getBitmap(), 0, 0, getPaint());
        }

        canvas.restore();
    }

    @Override
    protected final void drawDisabled(Canvas canvas) {
        // Calls the parent's selected drawing, not this class's override, so the disabled look has
        // no state-dependent icon.
        super.drawSelected(canvas);
    }
}
