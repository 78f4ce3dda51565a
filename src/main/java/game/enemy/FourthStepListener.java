/*
 * Frame listener for skill 2: each time the animation reports frame index 4, it binds a new
 * SkillTimer to the owner and passes on hitFlag.
 */
package game.enemy;

import valritia.yk.animation.FrameListener;

final class FourthStepListener implements FrameListener {
    final SkillEffect owner;
    private final boolean hitFlag;

    FourthStepListener(SkillEffect owner, boolean hitFlag) {
        this.owner = owner;
        this.hitFlag = hitFlag;
    }

    @Override
    public final void onFrame(int index) {
        if (index == 4) {
            owner.bindAction(new SkillTimer(owner, hitFlag));
        }
    }
}
