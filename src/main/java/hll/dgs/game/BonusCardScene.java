/*
 * Runs a three-card bonus pick on top of a level. The constructor slides in a gem card and two
 * cards of random types and records their types in pendingTypes. After 3 seconds it hands off to
 * DropAnimationCallback, whose EnableInputCallback sets picksEnabled. The first tap on a card in
 * onUp is free and draws one pending type at random, while a later tap opens a PauseMenuScene for
 * that card instead. pickTarget spends a gem to draw one of the remaining types, or sends the
 * player to the upgrade screen when no gems are left. Every draw goes through applyBonus.
 */
package hll.dgs.game;

import android.view.MotionEvent;

import java.util.Vector;

import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.ColorRect;
import valritia.yk.node.SensorNode;
import transition.FadeTransition;
import valritia.resource.Engine;

public final class BonusCardScene extends SensorNode {
    /**
     * Set by onUp to true when the free pick took pendingTypes entry 2, which leaves entries 0 and
     * 1 for pickTarget to choose between evenly.
     */
    boolean lastWasMiddle;
    LevelScene level;
    ColorRect root;
    boolean picksEnabled;
    /**
     * This is 0 before the free pick and 2 after it. At 2, a tap on a card opens the confirm panel
     * instead of drawing.
     */
    byte pickCount;
    BonusCard[] targets;
    /**
     * Holds boxed Byte types in card order (left, middle, right). onUp removes the entry it draws,
     * so pickTarget sees only two entries.
     */
    Vector pendingTypes;

    public BonusCardScene(LevelScene level) {
        this.level = level;
        this.root = new ColorRect(getWidth(), getHeight());
        this.root.setPosition(0.0f, 0.0f);
        addChildKeepState(this.root);
        this.picksEnabled = false;
        this.pickCount = (byte) 0;
        this.targets = new BonusCard[3];
        this.pendingTypes = new Vector();
        BonusCard bonusExp = new BonusCard((byte) 0, this.level);
        bonusExp.translate(Engine.scaleWidth(-265.0f), Engine.scaleHeight(358.0f));
        bonusExp.bindAction(MoveTo.create(2.0f, Engine.scaleWidth(-265.0f), 0.0f));
        addChildWithZ(bonusExp, 10.0f, 1);
        this.targets[0] = bonusExp;
        this.pendingTypes.add(Byte.valueOf(bonusExp.getType()));
        BonusCard first, second;
        // The middle card is type 1 or 4 with equal odds, the right card below is 2 or 3 in the
        // same way, and the left card is always type 0.
        if (Engine.nextRandom(2) == 0) {
            first = new BonusCard((byte) 1, this.level);
        } else {
            first = new BonusCard((byte) 4, this.level);
        }
        first.translate(0.0f, Engine.scaleHeight(-358.0f));
        first.bindAction(MoveTo.create(2.0f, 0.0f, 0.0f));
        addChildWithZ(first, 10.0f, 2);
        this.targets[1] = first;
        this.pendingTypes.add(Byte.valueOf(first.getType()));
        if (Engine.nextRandom(2) == 0) {
            second = new BonusCard((byte) 2, this.level);
        } else {
            second = new BonusCard((byte) 3, this.level);
        }
        second.translate(Engine.scaleWidth(265.0f), Engine.scaleHeight(358.0f));
        second.bindAction(MoveTo.create(2.0f, Engine.scaleWidth(265.0f), 0.0f));
        addChildWithZ(second, 10.0f, 3);
        this.targets[2] = second;
        this.pendingTypes.add(Byte.valueOf(second.getType()));
        bindAction(Sequence.create(Delay.create(3.0f), CallbackAction.create(new DropAnimationCallback(this))));
        level.addChildWithZ(this, 1001.0f, 1001);
    }

    /**
     * Each type adds its bonusAmounts entry to one player stat; an unknown type changes nothing but
     * still triggers the recalculation.
     */
    private void applyBonus(byte type) {
        switch (type) {
            case (byte) 0:
                // The type is also the index into BonusCard.bonusAmounts, so types 0 to 4 need
                // matching entries there.
                this.level.player.gems += BonusCard.bonusAmounts[type];
                break;
            case (byte) 1:
                this.level.player.money += BonusCard.bonusAmounts[type];
                break;
            case (byte) 2:
                this.level.player.magicCount += BonusCard.bonusAmounts[type];
                break;
            case (byte) 3:
                this.level.player.healCount += BonusCard.bonusAmounts[type];
                break;
            case (byte) 4:
                this.level.player.cooldownCount += BonusCard.bonusAmounts[type];
                break;
        }
        this.level.player.save();
        this.level.refreshAllLabels();
    }

    public final void pickTarget(int index) {
        // With no gems left, nothing is spent or drawn. initialized is cleared and the upgrade
        // screen is pushed with a fade.
        if (this.level.player.gems <= 0) {
            this.level.initialized = false;
            CenteredSprite transition = CenteredSprite.createOn(new UpgradeScene(this.level.savedMode, (byte) 0));
            GameView.getInstance().pushScene(FadeTransition.create(transition));
            return;
        }
        this.picksEnabled = false;
        this.level.player.gems--;
        // After the 80% free pick, the two remaining types are equally likely.
        if (this.lastWasMiddle) {
            this.targets[index].setType(((Byte) this.pendingTypes.get(Engine.nextRandom(2))).byteValue());
            applyBonus(this.targets[index].getType());
        } else if (Engine.nextRandom(100) < 12) {
            this.targets[index].setType(((Byte) this.pendingTypes.get(0)).byteValue());
            applyBonus(this.targets[index].getType());
        } else {
            this.targets[index].setType(((Byte) this.pendingTypes.get(1)).byteValue());
            applyBonus(this.targets[index].getType());
        }
        // The 0.2 s wait runs before EndTurnCallback calls finishLevel, which removes this scene.
        bindAction(Sequence.create(Delay.create(0.2f), CallbackAction.create(new EndTurnCallback(this))));
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final void onExit() {
        super.onExit();
        ImageCache.releaseIds(90, 206, 153, 213, 91, 148);
    }

    @Override
    public final boolean onMove(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent event) {
        if (this.picksEnabled) {
            // Shifts the touch so the screen centre is the origin, matching the card positions set
            // in the constructor (x of ±265 scaled, y 0).
            float eventX = event.getX() - Engine.centerX;
            float eventY = event.getY() - Engine.centerY;
            for (int i = 0; i < this.targets.length; i++) {
                // Targets already marked completed are skipped.
                if (!this.targets[i].isCompleted()) {
                    // A hit is a touch within 100 pixels, scaled by Engine.scaleX, of a card's
                    // centre. Only the first card hit in index order is handled.
                    if (Math.hypot((double) (this.targets[i].getX() - eventX), (double) (this.targets[i].getY() - eventY)) < ((double) (Engine.scaleX * 100.0f))) {
                        // Once the free pick is done, input is turned off and the confirm panel is
                        // added with tag 3000, carrying the tapped index.
                        if (this.pickCount == (byte) 2) {
                            setInputEnabled(false);
                            addChildWithZ(new PauseMenuScene(this, i), 1001.0f, 3000);
                            return true;
                        }
                        // 10% first pending type, 10% second, otherwise the third
                        int roll = Engine.nextRandom(100);
                        // Example: a roll of 95 takes entry 1, while a roll of 50 takes entry 2
                        // and sets lastWasMiddle. Removing the drawn entry keeps it from being
                        // drawn again.
                        if (roll < 10) {
                            this.targets[i].setType(((Byte) this.pendingTypes.get(0)).byteValue());
                            this.targets[i].markCompleted();
                            applyBonus(((Byte) this.pendingTypes.remove(0)).byteValue());
                            this.lastWasMiddle = false;
                        } else if (roll > 89) {
                            this.targets[i].setType(((Byte) this.pendingTypes.get(1)).byteValue());
                            this.targets[i].markCompleted();
                            applyBonus(((Byte) this.pendingTypes.remove(1)).byteValue());
                            this.lastWasMiddle = false;
                        } else {
                            this.targets[i].setType(((Byte) this.pendingTypes.get(2)).byteValue());
                            this.targets[i].markCompleted();
                            applyBonus(((Byte) this.pendingTypes.remove(2)).byteValue());
                            this.lastWasMiddle = true;
                        }
                        this.pickCount = (byte) 2;
                        return true;
                    }
                    continue;
                }
            }
        }
        return true;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        registerInput();
        // pickTarget clears level.initialized before leaving for the upgrade screen, so while it
        // stays false this fade-in is skipped.
        if (this.level.initialized) {
            this.root.setAlpha(0);
            this.root.bindAction(FadeIn.create(0.5f));
        }
    }

    /**
     * Takes off the confirm panel that onUp added with tag 3000; both of its buttons call this
     * before they act.
     */
    public final void removePauseMenu(PauseMenuScene menu, boolean hidden) {
        removeChild(menu, true);
    }

    public final void finishLevel() {
        this.level.removeChild(this, true);
        this.level.setInputEnabled(true);
        this.level.attachRecursive(this.level);
    }
}
