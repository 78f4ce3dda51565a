/*
 * Bitmap font that maps each character to a glyph sprite, which TextLabel reads for layout and
 * drawing.
 */
package valritia.yk.type;

import java.util.HashMap;

import valritia.yk.animation.BitmapSprite;

public final class Font {
    private HashMap glyphs = new HashMap();
    
    private Font() {
    }
    
    public Font(String charSequence, short... resourceIds) {
        char[] chars = charSequence.toCharArray();
        for(int i = 0; i < chars.length; ++i) {
            // Character i takes resourceIds[i], so there must be at least as many IDs as
            // characters; a repeated character keeps the last sprite, and every label shares each
            // character's one sprite.
            this.glyphs.put(chars[i], BitmapSprite.ofResource(resourceIds[i]));
        }
    }
    
    public final BitmapSprite getGlyph(char character) {
        return (BitmapSprite)this.glyphs.get(character);
    }
    
    public final TextLabel createLabel() {
        return new TextLabel(this, "");
    }
}
