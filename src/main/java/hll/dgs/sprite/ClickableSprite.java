/*
 * Base sprite for the toggles. It passes 0 as the third constructor argument and plays click sound
 * 506 before the parent's onClick runs.
 */
package hll.dgs.sprite;

import sound.SoundManager;
import valritia.yk.type.BitmapSource;
import valritia.yk.ui.BitmapSprite;

public class ClickableSprite extends BitmapSprite {
    public ClickableSprite(BitmapSource sheet, BitmapSource bmp) {
        super(sheet, bmp, (byte) 0);
    }

    @Override
    public void onClick() {
        SoundManager.getInstance().playSound((short) 506);
        super.onClick();
    }
}
