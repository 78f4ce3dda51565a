/*
 * Position and sprite of one character in a TextLabel layout.
 */
package valritia.yk.type;

import valritia.yk.animation.SpriteNode;

final class GlyphSlot {
    YKPointF position;
    SpriteNode sprite;
    
    public GlyphSlot() {
        this.position = new YKPointF();
    }
}
