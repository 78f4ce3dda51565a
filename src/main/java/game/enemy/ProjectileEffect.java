/*
 * Animation node whose behaviour is fixed at construction by mode. Mode 0 plays frame animation 0
 * once and sound 511. Mode 1 shifts the node by (70, -70), loops animation 1 tagged 10, moves for
 * 0.3 s and then runs ProjectileHit for area damage. Mode 2 plays animation 6 while moving by (0,
 * -30). Any other mode does nothing. The node does not add itself to the scene.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.VisibilityAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Parallel;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import sound.SoundManager;

public final class ProjectileEffect extends AnimationNode {
    byte mode;
    LevelScene scene;

    public ProjectileEffect(AnimationData be, byte typ, LevelScene managed) {
        super(be);
        mode = typ;
        scene = managed;

        switch (mode) {
        case 0:
            bindAction(Sequence.create(FrameAction.create(0, 0), VisibilityAction.create()));
            SoundManager.getInstance().playSound((short) 511);
            break;
        case 1:
            translate(Engine.scaleWidth(70), Engine.scaleHeight(-70));
            scheduleUpdateWithTag(FrameAction.create(1, -1), 10);
            // The move's arguments (-70, 70) are the negation of the translate above.
            // ProjectileHit runs before the visibility action.
            bindAction(Sequence.create(ReusableMoveTo.create(0.3F, Engine.scaleWidth(-70), Engine.scaleHeight(70)), CallbackAction.create(new ProjectileHit(this)),
                    VisibilityAction.create()));
            break;
        case 2:
            bindAction(Sequence.create(Parallel.create(FrameAction.create(6, 0), ReusableMoveTo.create(0.2F, 0.0F, Engine.scaleHeight(-30))),
                    VisibilityAction.create()));
            break;
        default:
            break;
        }
    }
}
