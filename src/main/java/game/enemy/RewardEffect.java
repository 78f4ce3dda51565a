/*
 * Pickup spawned at an enemy's position whose kind sets both its visuals and what collect grants.
 * Kinds 0 to 2 show a bitmap that slides into place and add one to magicCount, healCount or
 * cooldownCount. Kind 3 shows hint animation 1 and grants 500 money and bonus. Kind 4 flies off
 * and grants amount. collect saves the player, refreshes the scene label for the kind and removes
 * the effect; in this code only kind 4 triggers collect itself.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.ScaleTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

public final class RewardEffect extends SpriteNode {
    LevelScene scene;
    byte kind;
    short amount;

    public RewardEffect(LevelScene scene, byte type, short value,Enemy enemy) {
        this.scene = scene;
        kind = type;
        amount = value;

        // The position is read from the enemy once; later enemy movement is not followed.
        setPosition(enemy.getX(), enemy.getY());

        switch (kind) {
        case 0:
            addChildKeepState(BitmapSprite.ofResource(448));
            break;
        case 1:
            addChildKeepState(BitmapSprite.ofResource(441));
            break;
        case 2:
            addChildKeepState(BitmapSprite.ofResource(440));
            break;
        case 3:
            AnimationNode node = new AnimationNode(scene.hintSprite);
            node.scheduleUpdate(FrameAction.create(1, 0));
            addChildKeepState(node);
            break;
        case 4:
            AnimationNode node2 = new AnimationNode(scene.hintSprite);
            node2.play(0, 0);
            node2.scheduleUpdate(FrameAction.create(0, -1));
            // Kind 4 collects itself: over 0.5 s it moves with MoveTo to (10, -195) while scaling
            // to 0, and then RewardEnd calls collect.
            bindAction(Sequence.create(Parallel.create(MoveTo.create(0.5F, Engine.scaleWidth(10), Engine.scaleHeight(-195)), ScaleTo
                    .create(0.5F, 0.0F)), CallbackAction.create(new RewardEnd(this))));
            addChildKeepState(node2);
            break;
        default:
            break;
        }

        // Kinds 0 to 2, and any unknown kind, are shifted by -50 on y and then run a 0.3 s
        // ReusableMoveTo with (0, 50).
        if (kind != 3 && kind != 4) {
            translate(0, Engine.scaleHeight(-50));
            bindAction(ReusableMoveTo.create(0.3F, 0.0F, Engine.scaleHeight(50)));
        }
        scene.addChild(this, 200.0F);
    }
    
    /**
     * An unknown kind grants nothing, but the player is still saved, the label refreshed and the
     * effect removed.
     */
    public final void collect() {
        switch (kind) {
        case 0:
            scene.player.magicCount++;
            break;
        case 1:
            scene.player.healCount++;
            break;
        case 2:
            scene.player.cooldownCount++;
            break;
        case 3:
            scene.player.money += 500;
            scene.player.addBonus(500);
            break;
        case 4:
            scene.player.money += amount;
            scene.player.addBonus(amount);
            break;
        }
        scene.player.save();
        scene.refreshLabel(kind);
        scene.removeChild(this, true);
    }

}
