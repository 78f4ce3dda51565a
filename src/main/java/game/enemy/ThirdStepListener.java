/*
 * Frame listener for skill 0: each time the animation reports frame index 3, it binds a new
 * SkillTimer to the owner with hitFlag, so every repeat of the attack triggers one hit.
 */
package game.enemy;

import valritia.yk.animation.FrameListener;

final class ThirdStepListener implements FrameListener {
    final SkillEffect owner;
    private final boolean hitFlag;

    ThirdStepListener(SkillEffect owner, boolean hitFlag) {
        this.owner = owner;
        this.hitFlag = hitFlag;
    }

    @Override
    public final void onFrame(int index) {
        if (index == 3) {
            owner.bindAction(new SkillTimer(owner, hitFlag));
        }
    }
}
