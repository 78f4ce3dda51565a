/*
 * Toggle for background music. A click flips MusicManager's global enabled flag, then plays the
 * click sound through ClickableSprite. Drawing ignores the constructor's bitmaps and picks bitmap
 * 5 or 6 from the current flag on every frame, so the icon follows changes made anywhere.
 */
package hll.dgs.sprite;

import android.graphics.Canvas;

import valritia.game.ImageCache;
import valritia.yk.audio.MusicManager;
import valritia.yk.type.BitmapSource;

public final class BackgroundMusicToggle extends ClickableSprite {
    /**
     * Static, loaded once when the class initializes and shared by every instance; both overlays
     * are bitmap 4.
     */
    private static BitmapSource onBitmap = ImageCache.getBitmap(5);
    private static BitmapSource onOverlay = ImageCache.getBitmap(4);
    private static BitmapSource offBitmap = ImageCache.getBitmap(6);
    private static BitmapSource offOverlay = ImageCache.getBitmap(4);

    public BackgroundMusicToggle() {
        super(onBitmap, onOverlay);
    }

    @Override
    public final void onClick() {
        MusicManager.getInstance().setEnabled(!MusicManager.getInstance().isEnabled());
        super.onClick();
    }

    @Override
    protected final void drawNormal(Canvas canvas) {
        if (MusicManager.getInstance().isEnabled()) {
            canvas.drawBitmap(onBitmap.getBitmap(), 0, 0, getPaint());
        } else {
            canvas.drawBitmap(offBitmap.getBitmap(), 0, 0, getPaint());
        }
    }

    @Override
    protected final void drawSelected(Canvas canvas) {
        canvas.save();
        // The overlay is drawn on top of the state icon from drawNormal, so a selected toggle
        // still shows whether music is on.
        drawNormal(canvas);

        if (MusicManager.getInstance().isEnabled()) {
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
