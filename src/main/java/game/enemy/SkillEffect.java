/*
 * An animation node that holds one of three skill kinds (0, 1 or 2). It derives damage, repeat
 * delay and range from the player's level for that kind, and runs attack sequences on request.
 * fire binds a repeat of frame plus delay that ends in a per-kind callback, and that callback
 * deactivates the node. Kinds 0 and 2 add a frame listener that binds a SkillTimer at a set frame,
 * while kind 1 places the SkillTimer inside the repeat. The damageTarget vector is passed to the
 * sweep and wave actions, which read it and remove dead enemies from it.
 */
package game.enemy;

import hll.dgs.game.LevelScene;
import valritia.resource.Engine;
import valritia.yk.action.ActionManager;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.FrameAction;

import java.util.Vector;

public final class SkillEffect extends AnimationNode {
    private boolean active;
    LevelScene stage;
    public float repeatDelay;
    public short damage;
    /**
     * The caller's own vector, so enemies that actions remove from it also disappear for the
     * caller.
     */
    Vector damageTarget;
    public float range;
    byte skill;

    /**
     * skill must be set before setKind and updateStats, because both switch on it and updateStats
     * reads stage.player.
     */
    public SkillEffect(AnimationData ad, LevelScene layer, byte skill, Vector targetList) {
        super(ad);
        this.stage = layer;
        this.skill = skill;
        this.damageTarget = targetList;
        setKind(skill);
        updateStats();
    }

    public void setKind(byte type) {
        this.skill = type;
        // Clearing the old actions and listeners stops an earlier kind's repeat or frame listener
        // from acting on the new kind. A kind outside 0–2 plays nothing but still ends inactive.
        ActionManager.getInstance().removeAllActions(this);
        this.clearListeners();
        switch (skill) {
            case 0: this.play(0, 0); break;
            case 1: this.play(1, 0); break;
            case 2: this.play(2, 0); break;
        }
        active = false;
    }

    /**
     * Repeats the skill's frame plus a pause of repeatDelay seconds, times times, then runs the slot
     * callback. For example, skill 0 with times 3 takes 3 × 0.6 s between frames.
     */
    public void fire(int times, boolean flag, int slotIndex) {
        // Stays true until deactivate, which the per-kind end callback calls, or until setKind
        // runs.
        active = true;
        switch (skill) {
            case 0: this.addListener(new ThirdStepListener(this, flag));
                bindAction(Sequence.create(RepeatAction.repeat(Sequence.create(FrameAction.create(0, 0), Delay.create(repeatDelay)), times), CallbackAction.create(new HumanAttackEnd(this, slotIndex)))); break;
            // For kind 1 the SkillTimer comes after the frame action inside the sequence, so each
            // repeat triggers one hit before its delay.
            case 1: bindAction(Sequence.create(RepeatAction.repeat(Sequence.create(FrameAction.create(1, 0), new SkillTimer(this, flag), Delay.create(repeatDelay)), times), CallbackAction.create(new DwarfAttackEnd(this, slotIndex)))); break;
            case 2: bindAction(Sequence.create(RepeatAction.repeat(Sequence.create(FrameAction.create(2, 0), Delay.create(repeatDelay)), times), CallbackAction.create(new ElfAttackEnd(this, slotIndex))));
                this.addListener(new FourthStepListener(this, flag)); break;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void deactivate() {
        this.active = false;
    }

    /**
     * Reads the player's level for the current kind, so call it again after a level or kind
     * change. A kind outside 0–2 leaves all three stats unchanged.
     */
    public void updateStats() {
        switch (skill) {
            // Example: humanLevel 4 gives 200 + 4*5 = 220 damage; the short cast wraps any result
            // above 32767.
            case 0: this.damage = (short)(200 + stage.player.humanLevel*5);
                repeatDelay = 0.6f;
                range = 500 * Engine.scaleX; break;
            case 1:  this.damage = (short)(220 + stage.player.dwarfLevel*5);
                repeatDelay = 0.8f;
                range = 600 * Engine.scaleX; break;
            case 2: this.damage = (short)(180 + stage.player.elfLevel*5);
                repeatDelay = 0.4f;
                range = 550 * Engine.scaleX; break;
        }
    }
}
