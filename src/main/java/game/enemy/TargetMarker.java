/*
 * Marker with a fixed base image 107 and a marker image 108 that can blink, added to the scene at
 * z-order 99 on construction. placeAt puts it at an offset from a SkillEffect's position, with a
 * different offset for each skill from 0 to 2; any other skill value leaves the position
 * unchanged. setHighlight starts or stops the blinking on the marker image only.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;

public final class TargetMarker extends SpriteNode {
    private LevelScene scene;
    private BitmapSprite marker;

    public TargetMarker(LevelScene lScene) {
        scene = lScene;
        addChildKeepState(BitmapSprite.ofResource(107));
        marker = BitmapSprite.ofResource(108);
        addChildKeepState(marker);
        lScene.addChild(this, 99.0F);
    }

    public final void placeAt(SkillEffect skill) {
        float fX = skill.getX();
        float fY = skill.getY();
        // Example: skill 1 at (200, 300), with scale factors of 1, lands at (161, 220).
        switch (skill.skill) {
        case 0:
            setPosition(fX - Engine.scaleWidth(50), fY - Engine.scaleHeight(60));
            break;
        case 1:
            setPosition(fX - Engine.scaleWidth(39), fY - Engine.scaleHeight(80));
            break;
        case 2:
            setPosition(fX - Engine.scaleWidth(56), fY - Engine.scaleHeight(59));
            break;
        }
    }

    public final void setHighlight(boolean on) {
        if (on){
            // Highlight on: fades 0.5 s out and 0.5 s in, forever, tagged 10.
            marker.scheduleUpdateWithTag(RepeatAction.forever(Sequence.create(FadeOut.create(0.5F), FadeIn
                    .create(0.5F))), 10);
        }else{
            // Highlight off: the action tagged 10 is stopped, and the alpha is set to 1.
            marker.stopActionByTag(10);
            marker.setAlpha(1);
        }
    }
}
