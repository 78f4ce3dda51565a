/*
 * An action that does all its work in its first step, then reports done. It spawns the hit for the
 * owner's skill kind. Without hitFlag, kind 0 launches a lane projectile, kind 1 strikes one enemy
 * left of 390*scaleX directly, and kind 2 launches a chain projectile. The projectiles are
 * positioned from the node this timer is bound to. With hitFlag, it starts a PanelEffect wave
 * driven by a two-second move. The sweep and wave actions reach the owner's stage, damage, range
 * and target list through this timer's owner field.
 */
package game.enemy;

import valritia.yk.action.BaseAction;
import valritia.yk.action.ChunkedAction;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.VisibilityAction;
import sound.SoundManager;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;

import static valritia.resource.Engine.scaleHeight;
import static valritia.resource.Engine.scaleWidth;
import static valritia.resource.Engine.scaleX;

final class SkillTimer extends BaseAction {
    boolean done;
    SkillEffect skillTarget;
    final SkillEffect owner;
    boolean hitFlag;

    public SkillTimer(SkillEffect owner, boolean hitFlag) {
        this.owner = owner;
        this.hitFlag = hitFlag;
    }

    @Override
    public void step(float delta) {
        // Set on the first call, so isDone is true after a single step whatever branch runs.
        done = true;
        AnimationNode ad;
        if (!hitFlag) {
            switch (owner.skill) {
                case 0:
                    ad = new AnimationNode(owner.stage.defenseSprite);
                    ad.reset();
                    // skillTarget is set only by setTarget, so this needs the action to be bound to a
                    // SkillEffect first.
                    ad.setPosition(skillTarget.getX()+scaleWidth(85), skillTarget.getY()-scaleHeight(55));
                    SoundManager.getInstance().playSound((short)493);
                    // The sweep repeats forever until its contact check removes this node;
                    // separately, the 1.5 s delay is followed by VisibilityAction.
                    ad.bindAction(RepeatAction.forever(ChunkedAction.create(new LaneSweepAction(this, owner.range))));
                    ad.bindAction(Sequence.create(Delay.create(1.5f), VisibilityAction.create()));
                    owner.stage.addChild(ad, 45);
                    break;
                case 1:
                    SoundManager.getInstance().playSound((short)507);
                    for (int i = 0; i < owner.damageTarget.size(); i ++) {
                        if (((Enemy)owner.damageTarget.get(i)).isDead()) continue;
                        // Example with scaleX 1: an enemy at x 380 is struck and one at 400 is
                        // not. Only the first living match is hit, and the break makes removal at
                        // i safe.
                        if (((Enemy)owner.damageTarget.get(i)).getX() < 390*scaleX) {
                            ((Enemy)owner.damageTarget.get(i)).takeDamage(owner.damage);

                            ad = new AnimationNode(owner.stage.defenseSprite);
                            ad.bindAction(Sequence.create(FrameAction.create(3, 0), VisibilityAction.create()));
                            ((Enemy)owner.damageTarget.get(i)).addChild(ad, 10);
                            if (((Enemy)owner.damageTarget.get(i)).isDead()) {
                                owner.damageTarget.remove(i);
                            }
                            break;
                        }
                    }
                    break;
                case 2:
                    ad = new AnimationNode(owner.stage.defenseSprite);
                    // Same placement as kind 0 but 52 scaled units up instead of 55, relative to
                    // the node this timer is bound to.
                    ad.setPosition(skillTarget.getX()+scaleWidth(85), skillTarget.getY()-scaleHeight(52));
                    ad.bindAction(FrameAction.create(4, -1));
                    SoundManager.getInstance().playSound((short)492);
                    ad.bindAction(RepeatAction.forever(ChunkedAction.create(new ChainSweepAction(this, owner.range))));
                    ad.bindAction(Sequence.create(Delay.create(1.5f), VisibilityAction.create()));
                    owner.stage.addChild(ad, 45);
                    break;
            }
        } else {
            switch (owner.skill) {
                // Kinds 0 and 2 use WaveEffectB, with a 50*scaleX hit window and offsets of 20 by
                // -40. Kind 1 uses WaveEffectA, with a 25*scaleX window and offsets of 50 by -16.
                case 0:
                case 2:
                    PanelEffect we = new PanelEffect(owner.stage, owner.skill);
                    we.setPosition(owner.getX()+scaleWidth(20), owner.getY()-scaleHeight(40));
                    we.bindAction(ChunkedAction.create(new WaveEffectB(this, scaleWidth(1200), we)));
                    break;
                case 1:
                    we = new PanelEffect(owner.stage, owner.skill);
                    we.setPosition(owner.getX()+scaleWidth(50), owner.getY()-scaleHeight(16));
                    we.bindAction(ChunkedAction.create(new WaveEffectA(this, scaleWidth(1200), we)));
                    break;
            }
        }
    }

    @Override
    public void setTarget(SpriteNode target) {
        super.setTarget(target);
        // The cast requires the bound node to be a SkillEffect; any other node type throws
        // ClassCastException.
        skillTarget = (SkillEffect)target;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void stop() {
        super.stop();
    }
}
