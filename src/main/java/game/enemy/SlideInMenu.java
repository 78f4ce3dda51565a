/*
 * Two copies of one image, 84 when small and 212 otherwise, placed at y -200 and y 200. Both fade
 * out over 0.4 s and back in over 0.8 s, forever. The node does not add itself to the scene.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.RepeatAction;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;

/**
 *
 * menu入场效果
 */
public final class SlideInMenu extends SpriteNode {
    LevelScene scene;
    
    public SlideInMenu(LevelScene levelScene, boolean _small) {
        this.scene = levelScene;
        int imageID;
        if (_small) {
            imageID = 84;
        } 
        else {
            imageID = 212;
        }

        BitmapSprite sprite = BitmapSprite.ofResource(imageID);
        
        sprite.setPosition(0, Engine.scaleHeight(-200));
        sprite.scheduleUpdate(RepeatAction.forever(Sequence.create(
                FadeOut.create(0.4f), FadeIn.create(0.8f))));
        
        addChildKeepState(sprite);
        
        BitmapSprite flippedSprite = BitmapSprite.ofResource(imageID);
        // Mirrored vertically so the copy at y 200 faces the one at y -200.
        flippedSprite.setScaleXY(1, -1);
        flippedSprite.setPosition(0, Engine.scaleHeight(200));
        flippedSprite.scheduleUpdate(RepeatAction.forever(Sequence.create(
                FadeOut.create(0.4f), FadeIn.create(0.8f))));
        
        addChildKeepState(flippedSprite);
    }
}
