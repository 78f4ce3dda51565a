/*
 * Action callback from StageScene's intro sequence that adds a new animation node, from the
 * scene's shared sprite sheet, at a scaled offset.
 */
package hll.dgs.game;

import valritia.resource.Engine;
import valritia.yk.action.instant.Callback;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

final class SpawnBonusAction implements Callback {
    final StageScene scene;

    SpawnBonusAction(StageScene parent) {
        this.scene = parent;
    }

    @Override
    public final void call(SpriteNode actor) {
        AnimationNode node = new AnimationNode(scene.spriteSheet);
        node.setPosition(Engine.scaleWidth(128.0f), Engine.scaleHeight(-118.0f));
        // The node runs FrameAction 7 with argument 0.
        node.bindAction(FrameAction.create(7, 0));
        // Added to the scene, not to the acting node, so it outlives that node's sequence.
        scene.addChildKeepState(node);
    }
}
