/*
 * Single-line text node built from a Font's glyph sprites. layoutGlyphs turns the text's toString
 * into one GlyphSlot per character, placing glyphs left to right with spacing between them and
 * sizing the node to their total width and tallest height. onDraw then moves to each slot and
 * draws its sprite with the label's paint. Font returns the same sprite for a character every
 * time, so repeated letters and other labels share that sprite, and its anchor and paint are
 * overwritten on each layout or draw.
 */
package valritia.yk.type;

import android.graphics.Canvas;

import java.util.Arrays;

import valritia.yk.animation.SpriteNode;

public final class TextLabel extends SpriteNode {
    private GlyphSlot[] glyphs;
    private Font   font;
    private Object text;
    private int    length;
    private float  spacing;
    
    TextLabel(Font font, Object text) {
        this.font = font;
        this.text = text;
        this.spacing = 0.0F;
        // Starts with 20 slots; layoutGlyphs adds slots for longer text.
        this.glyphs = new GlyphSlot[20];
        
        for(int i = 0; i < this.glyphs.length; ++i) {
            this.glyphs[i] = new GlyphSlot();
        }
        
        this.layoutGlyphs();
    }
    
    private void layoutGlyphs() {
        // Starting at -spacing puts the first glyph at x 0 and leaves no trailing gap; with
        // spacing 0, glyphs 10 and 12 wide sit at x 0 and 10, giving width 22.
        float width = -this.spacing;
        char[] charSequence = this.text.toString().toCharArray();
        this.length = charSequence.length;
        if(this.length > this.glyphs.length) {
            // copyOf pads new entries with null, which the loop below fills in; slots past length
            // keep old data, but onDraw stops at length.
            this.glyphs = Arrays.copyOf(this.glyphs, this.length);
        }
        float height = 0.0F;
        for(int i = 0; i < charSequence.length; ++i) {
            if(this.glyphs[i] == null) {
                this.glyphs[i] = new GlyphSlot();
            }
            // A character with no glyph in the font gives null; it takes no room and is not drawn.
            this.glyphs[i].sprite = this.font.getGlyph(charSequence[i]);
            if(this.glyphs[i].sprite == null) {
                continue;
            }
            this.glyphs[i].sprite.setAnchor(0.0F, 0.5F);
            width += this.spacing;
            this.glyphs[i].position.x = width;
            width += this.glyphs[i].sprite.getWidth();
            float bitHeight = this.glyphs[i].sprite.getHeight();
            if(bitHeight > height) {
                height = bitHeight;
            }
        }
        
        for(int i = 0; i < this.length; ++i) {
            // Every slot, including those of missing glyphs, gets half the tallest height; with
            // glyphs 14 and 16 high, each y is 8 and the label is 16 high.
            this.glyphs[i].position.y = height / 2.0F;
        }
        
        this.setSize(width, height);
    }
    
    public final void setText(Object text) {
        // Identical or equal text skips relayout; the new text must be non-null, since
        // layoutGlyphs calls toString on it.
        if(this.text != text && !this.text.equals(text)) {
            this.text = text;
            this.layoutGlyphs();
        }
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        for(int i = 0; i < this.length; ++i) {
            GlyphSlot glyphSlot = this.glyphs[i];
            if(glyphSlot.sprite == null) {
                continue;
            }
            canvas.save();
            canvas.translate(glyphSlot.position.x, glyphSlot.position.y);
            // Copying the label's paint into the shared glyph sprite applies the label's alpha and
            // other paint settings to each glyph.
            glyphSlot.sprite.getPaint().set(this.getPaint());
            glyphSlot.sprite.draw(canvas);
            canvas.restore();
        }
    }
    
    @Override
    public final void setAlpha(int alpha) {
        super.setAlpha(alpha);
    }
}
