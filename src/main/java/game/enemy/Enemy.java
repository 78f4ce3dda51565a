/*
 * Holds one enemy: a node with an animation child, whose per-type stats, animation data, stop
 * offsets and sound ids are loaded once in the static block and indexed by type 0 to 8. setState
 * drives behavior. Each of states 0 to 5 clears the previous move and sprite actions, then binds
 * action sequences whose callbacks re-enter setState or call the attack and death listeners.
 * setPosition ends the walk at limitX, and takeDamage or damage choose between hurt and death.
 */
package game.enemy;

import android.graphics.Canvas;

import hll.dgs.game.LevelScene;
import game.main.GameData;
import java.util.HashMap;
import valritia.resource.Engine;
import valritia.yk.action.ActionManager;
import valritia.yk.action.RepeatAction;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.animation.SpriteNode;
import sound.SoundManager;

/**
 * 敌人角色
 *
 */
public final class Enemy extends SpriteNode {
    /**
     * 读取动画数据时使用的临时变量
     */
    static AnimationData tempSprite;
    /**
     * 按敌人类型存放的动画数据
     */
    public static HashMap stateSprites;
    /**
     * 当前状态
     */
    public byte state;
    /**
     * 移动速度
     */
    float speed;
    /**
     * Damage each attack does to the wall gauge, taken from column 1 of stats for this type.
     */
    public short attackDamage;
    /**
     * 血量
     */
    public int health;
    /**
     * 攻击间隔
     */
    float attackDelay;
    public short reward;
    /**
     * 尝试转变的状态
     */
    public byte pendingState;
    /**
     * 各类型敌人移动终点的偏移
     */
    private static final float[] offsets;
    public static final short[] attackSounds;
    /**
     * 受击音效
     */
    public static final short[] hurtSounds;
    /**
     * 死亡音效
     */
    public static final short[] deathSounds;
    /**
     * 敌人类型
     */
    public byte type;
    /**
     * 动画节点
     */
    AnimationNode sprite;
    /**
     * 命中特效
     */
    BitmapSprite effect;
    /**
     * 边界
     */
    float limitX;
    /**
     * 世界实例
     */
    LevelScene world;
    /**
     * 创建敌人
     *
     * @param type  敌人类型
     * @param limitX  移动终点
     * @param world 世界实例
     */
    public Enemy(byte type, float limitX, LevelScene world) {
        // The byte type boxes to Byte, so it matches the Byte keys put in the static block.
        this.sprite = new AnimationNode((AnimationData) stateSprites.get(type));
        this.type = type;
        this.world = world;
        // For type 8 this becomes limitX + scaleWidth(260). offsets has nine entries, so a type
        // outside 0 to 8 throws ArrayIndexOutOfBoundsException here.
        this.limitX = offsets[this.type] + limitX;
        this.pendingState = (byte) -1;
        this.state = (byte) -1;
        this.speed = stats[this.type][0] * Engine.scaleX;
        this.attackDamage = stats[this.type][1];
        this.health = stats[this.type][2];
        // Column 3 is in tenths, so type 0's 14 becomes a 1.4 delay between attack cycles.
        this.attackDelay = stats[this.type][3] * 0.1F;
        this.reward = stats[this.type][4];
        addChildKeepState(this.sprite);
    }
    /**
     * 获取类型
     *
     * @return 敌人类型
     */
    public final byte getType() {
        return this.type;
    }
    /**
     * 命中回调
     */
    AttackListener listener;
    /**
     * 死亡回调
     */
    DeathListener callback;
    /**
     * 到达移动终点
     */
    boolean landed;
    /**
     * 设置敌人状态
     * 0 前进，1 攻击，2 死亡，3 受击，4 抵达终点，5 减速前进
     *
     * @param newState 目标状态
     */
    public final void setState(byte newState) {
        // Repeating the current state is ignored, except hurt (3), which restarts on every hit.
        // Once dead (2), every request is ignored. Only non-hurt requests go into pendingState,
        // which is what RetryCallback returns to.
        if ((newState == this.state && newState != 3) ||
                this.state == 2)
            return;
        else if (newState != 3)
            this.pendingState = newState;
        // pendingState is already stored, so a slow-down asked for during an attack is kept. For
        // example, setState(5) stores 5 and returns; a hit sets 3; the retry calls setState(5),
        // finds landed true and goes back to 1.
        if (this.state == 1 && newState == 5)
            return;
        this.state = newState;
        switch (this.state) {
            // Walking clears the sprite's actions and the tag-10 move, then schedules a frame
            // action under tag 1 and a repeating move under tag 10.
            case 0:
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                this.stopActionByTag(10);
                //播放行走动画
                this.sprite.scheduleUpdateWithTag(FrameAction.create(0, -1), 1);
                this.scheduleUpdateWithTag(RepeatAction
                        .forever(ReusableMoveTo.create(1.0F, -this.speed, 0)), 10);
                break;
            // In the attack state, each type binds one endless sequence to the sprite, so the
            // attack repeats every attackDelay until another state clears the sprite's actions.
            case 1:
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                this.stopActionByTag(10);
                //按敌人类型循环攻击
                switch (this.type) {
                    // Type 2's cycle spawns a hit effect, waits attackDelay, runs frame action 4,
                    // then EffectEndCallback moves the effect and reports the hit.
                    case 2:
                        this.sprite.play(4, 0);
                        this.sprite.bindAction(RepeatAction.forever(Sequence.create(Delay.create(0.1F),
                                CallbackAction.create(new SpawnEffectCallback(this)),
                                Delay.create(this.attackDelay),
                                FrameAction.create(4, 0),
                                CallbackAction.create(new EffectEndCallback(this)))));
                        break;
                    case 5:
                        this.sprite.bindAction(FrameAction.create(4, -1));
                        this.sprite.bindAction(RepeatAction.forever(Sequence.create(Delay.create(this.attackDelay),
                                CallbackAction.create(new SpawnSubCallback(this)))));
                        break;
                    case 6:
                        this.sprite.scheduleUpdateWithTag(FrameAction.create(0, -1), 10);
                        this.sprite.bindAction(RepeatAction.forever(Sequence.create(Delay.create(this.attackDelay),
                                CallbackAction.create(new DelayStep(this)),
                                FrameAction.create(3, 0),
                                CallbackAction.create(new SpawnCard(this)))));
                        break;
                    case 8:
                        this.sprite.bindAction(RepeatAction.forever(Sequence.create(Delay.create(this.attackDelay),
                                FrameAction.create(3, 0),
                                CallbackAction.create(new FlyCard(this)))));
                        break;
                    default:
                        this.sprite.bindAction(RepeatAction.forever(Sequence.create(Delay.create(this.attackDelay),
                                FrameAction.create(3, 0),
                                CallbackAction.create(new RandomSound(this)))));
                }
                break;
            // Death is final. Removing all actions on the enemy also drops the move and any
            // pending hurt retry, and the fade ends in DeathCallback.
            case 2:
                //移除特效
                this.removeChild(this.effect, true);
                //移除Action
                ActionManager.getInstance().removeAllActions(this);
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                //播放死亡音效
                SoundManager.getInstance().playSound(deathSounds[Engine.nextRandom(deathSounds.length)]);
                //播放死亡动画
                this.sprite.bindAction(Sequence.create(FrameAction.create(2, 0),
                        FadeOut.create(0.3F),
                        CallbackAction.create(new DeathCallback(this))));
                break;
            // The 0.4 retry is bound to the enemy, not the sprite, so a second hit does not cancel
            // the first retry. Both run, and the later one is ignored while the state still equals
            // pendingState.
            case 3:
                //移除特效
                this.removeChild(this.effect, true);
                this.stopActionByTag(10);
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                //播放受击动画
                this.sprite.play(1, 0);
                //播放受击音效
                SoundManager.getInstance().playSound(hurtSounds[Engine.nextRandom(hurtSounds.length)]);
                //稍后恢复到之前的状态
                this.bindAction(Sequence.create(Delay.create(0.4F),
                        CallbackAction.create(new RetryCallback(this))));
                break;
            // On arrival, types 2 and 5 finish frame action 3 before a callback enters attack.
            // Other types start animation 3 and enter attack at once, inside this call.
            case 4:
                this.stopActionByTag(10);
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                switch (this.type) {
                    case 2:
                        this.sprite.bindAction(Sequence.create(FrameAction.create(3, 0),
                                CallbackAction.create(new StateOneCallback(this))));
                        break;
                    case 5:
                        this.sprite.bindAction(Sequence.create(FrameAction.create(3, 0),
                                CallbackAction.create(new StepBackCallback(this))));
                        break;
                    default:
                        this.sprite.play(3, 0);
                        // This nested call sets state and pendingState to 1 before the outer call
                        // returns.
                        this.setState((byte) 1);
                }
                break;
            // The slowed walk uses half of speed; for example, type 3 moves by 45 * scaleX instead
            // of 90 * scaleX. An enemy that has already landed attacks instead.
            case 5:
                this.stopActionByTag(10);
                //状态初始化
                ActionManager.getInstance().removeAllActions(this.sprite);
                //已抵达终点，直接进入攻击
                if (this.landed) {
                    this.setState((byte) 1);
                    return;
                }
                GameData gameData = this.world.player;
                //以一半速度行走
                this.scheduleUpdateWithTag(RepeatAction
                        .forever(ReusableMoveTo.create(1.0F, -this.speed * 0.5f, 0)), 10);
                this.sprite.scheduleUpdateWithTag(FrameAction.create(0, -1), 1);
                break;
            default:
                break;
        }
    }
    /**
     * 移动
     *
     * @param x 水平位置
     * @param y 垂直位置
     */
    @Override
    public final void setPosition(float x, float y) {
        // A step that reaches or passes limitX is clamped to it and requests arrival. setState
        // ignores repeats of the same state, and landed is set only after the request.
        if (x <= this.limitX) {
            x = this.limitX;
            this.setState((byte) 4);
            this.landed = true;
        }
        super.setPosition(x, y);
    }
    /**
     * 绘制角色
     *
     * @param canvas 画布实例
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
    /**
     * 设置命中回调
     */
    public final void setListener(AttackListener listener) {
        // Read when a type-2 enemy's hit effect finishes moving, so it must be set before then.
        this.listener = listener;
    }
    /**
     * 设置死亡回调
     */
    public final void setCallback(DeathListener callback) {
        // Must be set before the enemy dies, since DeathCallback calls callback.onDeath with no
        // null check.
        this.callback = callback;
    }
    /**
     * 计算受击后血量
     *
     * @param amount 受击点数
     */
    public final void takeDamage(short amount) {
        // For example, type 3 starts at 300: takeDamage(120) leaves 180 and plays hurt, and a
        // second 180 reaches 0 and starts death. Type 8 never enters hurt, so its attack
        // continues.
        this.health -= amount;
        if (this.health <= 0) {
            this.setState((byte) 2);
        } else if (this.type != 8) {
            this.setState((byte) 3);
        }
    }
    /**
     * 设置血量
     */
    public final void setHealth(int health) {
        // A value of 0 or less only makes isDead true; death starts on the next takeDamage or
        // damage call.
        this.health = health;
    }
    /**
     * 扣血，不播放受击动画
     */
    public final void damage(int amount) {
        // Unlike takeDamage, this never enters hurt for any type, so the current actions keep
        // running until health reaches 0.
        this.health -= amount;
        if (this.health <= 0) {
            this.setState((byte) 2);
        }
    }
    /**
     * 血量是否已耗尽
     */
    public final boolean isDead() {
        // Also true during the death fade, before DeathCallback removes the enemy from its parent.
        return this.health <= 0;
    }
    /**
     * 初始化各类型敌人的动画和属性数据
     */
    static {
        // tempSprite is scratch reused for each load. Keys are Byte values 0 to 8, one per enemy
        // type, so lookups must use byte keys.
        tempSprite = AnimationData.getInstance((short) 471);
        stateSprites = new HashMap();
        stateSprites.put((byte) 0, tempSprite);
        tempSprite = AnimationData.getInstance((short) 472);
        stateSprites.put((byte) 1, tempSprite);
        tempSprite = AnimationData.getInstance((short) 473);
        stateSprites.put((byte) 2, tempSprite);
        tempSprite = AnimationData.getInstance((short) 474);
        stateSprites.put((byte) 3, tempSprite);
        tempSprite = AnimationData.getInstance((short) 481);
        stateSprites.put((byte) 4, tempSprite);
        tempSprite = AnimationData.getInstance((short) 479);
        stateSprites.put((byte) 5, tempSprite);
        tempSprite = AnimationData.getInstance((short) 480);
        stateSprites.put((byte) 6, tempSprite);
        tempSprite = AnimationData.getInstance((short) 478);
        stateSprites.put((byte) 7, tempSprite);
        tempSprite = AnimationData.getInstance((short) 470);
        stateSprites.put((byte) 8, tempSprite);
        // Columns: speed, damage, health, attack delay in tenths of a second, reward; one row per
        // type 0 to 8.
        stats = new short[][]{
                new short[]{75, 70, 500, 14, 8},
                new short[]{75, 85, 500, 15, 8},
                new short[]{70, 96, 400, 16, 9},
                new short[]{90, 60, 300, 12, 10},
                new short[]{60, 140, 600, 20, 12},
                new short[]{65, 75, 300, 15, 14},
                new short[]{70, 120, 900, 20, 14},
                new short[]{55, 200, 1000, 20, 30},
                new short[]{60, 750, 5000, 25, 100},
        };
        // Types 2, 5, 6 and 8 stop this many scaled-width units before the caller's limit on their
        // path of decreasing x; the others stop at it.
        offsets = new float[]{
                0,
                0,
                Engine.scaleWidth(250),
                0,
                0,
                Engine.scaleWidth(150),
                Engine.scaleWidth(200),
                0,
                Engine.scaleWidth(260)
        };
        // Death and hurt sounds are picked by passing each array's length to Engine.nextRandom and
        // using the result as an index.
        deathSounds = new short[]{501, 502, 503, 504};
        hurtSounds = new short[]{494, 495, 496};
        attackSounds = new short[]{498, 499, 500};
    }
    /**
     * 敌人属性数据数组
     */
    private static short[][] stats;
}
