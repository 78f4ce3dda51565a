/*
 * Four-entry selector over the parallel arrays rewardIds and rewardCosts. The left label shows the
 * id at index and the right label the cost. The last entry is special: move swaps in a different
 * selector image for it, and canAfford checks its cost against gems instead of money. The
 * constructor attaches the panel to the scene at z-order 180.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.type.TextLabel;

public final class SelectorPanel extends SpriteNode {
    /**
     * Both arrays must stay the same length, since every index bound below comes from
     * rewardIds.length.
     */
    public static final short rewardIds[] = { 4, 7, 11, 10 };
    public static final short rewardCosts[] = { 5, 10, 15, 1 };
    /**
     * Starts at 0, so the constructor shows entry 0 with id 4 and cost 5.
     */
    byte index;
    LevelScene scene;
    BitmapSprite selector;
    TextLabel leftLabel;
    TextLabel rightLabel;

    public SelectorPanel(LevelScene levelscene) {
        scene = levelscene;
        selector = BitmapSprite.ofResource(146);
        selector.setPosition(Engine.scaleWidth(33), Engine.scaleHeight(211));
        addChildKeepState(selector);
        BitmapSprite bitmapsprite = BitmapSprite.ofResource(85);
        bitmapsprite.setPosition(Engine.scaleWidth(182), Engine.scaleHeight(210));
        addChildKeepState(bitmapsprite);
        BitmapSprite bitmapsprite1 = BitmapSprite.ofResource(92);
        bitmapsprite1.setPosition(Engine.scaleWidth(-115), Engine.scaleHeight(210));
        addChildKeepState(bitmapsprite1);
        leftLabel = scene.numberFont.createLabel();
        leftLabel.setAnchor(0.0F, 0.5F);
        leftLabel.setPosition(Engine.scaleWidth(-15), Engine.scaleHeight(212));
        leftLabel.setText(Short.valueOf(rewardIds[index]));
        addChild(leftLabel, 10.0F);
        rightLabel = scene.scoreFont.createLabel();
        rightLabel.setAnchor(0.0F, 0.5F);
        rightLabel.setPosition(Engine.scaleWidth(98), Engine.scaleHeight(212));
        rightLabel.setText(Short.valueOf(rewardCosts[index]));
        addChild(rightLabel, 10.0F);
        levelscene.addChild(this, 180.0F);
    }

    public final byte getIndex() {
        return index;
    }

    /**
     * Example: at index 0, moving left wraps to 3; at index 3, moving right wraps to 0.
     */
    public final void move(boolean left) {
        byte previousIndex = index;
        if (left) {
            index--;
            if (index < 0) {
                index = (byte) (rewardIds.length - 1);
            }
        } else {
            index++;
            if (index > rewardIds.length - 1) {
                index = 0;
            }
        }
        // the last entry uses its own selector image
        if (previousIndex == rewardIds.length - 1) {
            removeChild(selector, true);
            selector = BitmapSprite.ofResource(146);
            selector.setPosition(Engine.scaleWidth(33), Engine.scaleHeight(211));
            addChildKeepState(selector);
        }
        // Leaving the last entry restores image 146, and arriving at it swaps in image 170. Each
        // move changes index, so at most one of the two checks applies per call.
        if (index == rewardIds.length - 1) {
            removeChild(selector, true);
            selector = BitmapSprite.ofResource(170);
            selector.setPosition(Engine.scaleWidth(33), Engine.scaleHeight(211));
            addChildKeepState(selector);
        }
        rightLabel.setText(Short.valueOf(rewardCosts[index]));
        leftLabel.setText(Short.valueOf(rewardIds[index]));
    }

    /**
     * flag stays false, so any path without a true return yields false. Example: at index 3 a cost
     * of 1 passes when gems is at least 1; at index 2 money must be at least 15.
     */
    public final boolean canAfford() {
        boolean flag = false;
        if (index == rewardIds.length - 1) {
            if (rewardCosts[index] <= scene.player.gems) {
                return true;
            }
        } else if (rewardCosts[index] <= scene.player.money) {
            return true;
        }
        return flag;
    }

}
