/*
 * Runs 3 seconds after BonusCardScene opens and sets every card to state 1. It then slides the
 * left and right cards to the centre, holds them for 0.5 s and slides them back. Only when the
 * right card's slide finishes does EnableInputCallback allow picks.
 */
package hll.dgs.game;

import valritia.yk.action.instant.Callback;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.SpriteNode;
import valritia.resource.Engine;

final class DropAnimationCallback implements Callback {
    final BonusCardScene scene;

    DropAnimationCallback(BonusCardScene scene) {
        this.scene = scene;
    }

    @Override
    public final void call(SpriteNode target) {
        for (int i = 0; i < this.scene.targets.length; i++) {
            this.scene.targets[i].setState((byte) 1);
        }
        this.scene.targets[0].bindAction(Sequence.create(MoveTo.create(0.5f, 0.0f, 0.0f), Delay.create(0.5f), MoveTo.create(0.5f, Engine.scaleWidth(-265.0f), 0.0f)));
        this.scene.targets[2].bindAction(Sequence.create(MoveTo.create(0.5f, 0.0f, 0.0f), Delay.create(0.5f), MoveTo.create(0.5f, Engine.scaleWidth(265.0f), 0.0f), CallbackAction.create(new EnableInputCallback(this))));
    }
}
