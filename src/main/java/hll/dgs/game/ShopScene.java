/*
 * Shop screen node with three tabs, held in stage, each listing slots whose icons, stat labels and
 * cost are rebuilt from gameData when the tab or slot changes. initLayout builds the fixed
 * sprites, digit labels and an ItemMenu panel of tagged buttons, then opens tab 2. selectTab,
 * refreshIcons and refreshLabels keep icons, labels and the lock icon in step with stage and slot,
 * while isMaxLevel, hasGoldForUpgrade, canMoveLeft and canAdvance answer questions about the
 * current selection. onEnter creates pendingTasks, which draw empties. While gameData.guideShown
 * is set, onEnter dims the screen, and onExit clears the flag.
 */
package hll.dgs.game;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import game.main.GameData;
import game.main.MainActivity;

import java.util.Vector;

import hll.dgs.sprite.PressableSprite;
import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.ColorRect;
import valritia.yk.animation.SpriteNode;
import valritia.yk.node.SensorNode;
import valritia.yk.type.Font;
import valritia.yk.type.TextLabel;
import valritia.yk.ui.ItemMenu;

public final class ShopScene extends SensorNode {
    /**
     * Holds the last scene built; each constructor assigns it only after initLayout has finished.
     */
    public static ShopScene instance;
    /**
     * Tab hit targets as offsets from the screen centre, scaled once at class load. onDown selects
     * tab i when a tap lands within 30 * Engine.scaleX of entry i.
     */
    private static final PointF[] tapPoints = {new PointF(Engine.scaleWidth(136.0F), Engine.scaleHeight(-193.0F)), new PointF(Engine.scaleWidth(255.0F), Engine.scaleHeight(-193.0F)), new PointF(Engine.scaleWidth(369.0F), Engine.scaleHeight(-193.0F))};
    /**
     * Tab-0 prices by slot; refreshLabels shows them and UpgradeListener charges them.
     */
    static final int[] upgradeCosts = {1000, 1000, 2000};
    Toast toast;
    GameData gameData;
    /**
     * Set to 1 when tab 2 opens. For tab 2, refreshIcons sets it from the slot: slot 0 gives 1,
     * slot 1 gives 0 and slot 2 gives 2, while slot 3 and the other tabs leave it as it was.
     */
    byte variant;
    ItemMenu panel;
    BitmapSprite mainIcon;
    BitmapSprite subIcon;
    /**
     * Icon resource ids indexed [stage][slot]: three slots on tab 0 and four on tabs 1 and 2,
     * which matches the last-slot bounds in canAdvance.
     */
    short[][] itemIds;
    /**
     * Holds a second icon per slot for tabs 1 and 2 only, so a tab's row is stage - 1.
     */
    short[][] upgradeIds;
    /**
     * Selected tab. It stays -1 until the first selectTab, so that call passes the change check
     * and releases nothing.
     */
    byte stage;
    /**
     * Index into the open tab's row; selectTab resets it to 0.
     */
    byte slot;
    Font largeNumberFont;
    Font smallNumberFont;
    public TextLabel valueLabel;
    TextLabel costLabel;
    TextLabel statLabelOne;
    TextLabel statLabelTwo;
    TextLabel statLabelThree;
    TextLabel statLabelFour;
    PressableSprite actionButton;
    BitmapSprite lockIcon;
    /**
     * Guide phase: onEnter sets it to -1 in guide mode, and onDown acts only when it is 2.
     */
    byte phase;
    /**
     * Queue of Runnables, created anew in each onEnter and emptied at the start of every draw.
     */
    Vector pendingTasks;
    byte zone;
    byte subLevel;
    boolean endless;
    boolean bonus;

    /**
     * Hides the banner directly on the calling thread, while the other constructor posts
     * HideAdTask to the main looper.
     */
    public ShopScene() {
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
        initLayout();
        instance = this;
    }

    /**
     * Keeps the zone, sub-level and endless flag and clears bonus before building the same layout.
     */
    public ShopScene(byte zone, byte subLevel, boolean endless) {
        new Handler(Looper.getMainLooper()).post(new HideAdTask(this));
        this.zone = zone;
        this.subLevel = subLevel;
        this.endless = endless;
        bonus = false;
        initLayout();
        instance = this;
    }

    private void initLayout() {
        setPosition(getWidth() / 2.0F, getHeight() / 2.0F);
        addChildKeepState(BitmapSprite.ofResource(174));
        addChildKeepState(BitmapSprite.ofResource(59));
        lockIcon = BitmapSprite.ofResource(82);
        lockIcon.setPosition(Engine.scaleWidth(31.0F), Engine.scaleHeight(-22.0F));
        lockIcon.setVisible(false);
        addChild(lockIcon, 100.0F);
        stage = (byte)-1;
        itemIds = new short[][]{{75, 81, 77}, {69, 79, 67, 57}, {71, 55, 73, 62}};
        upgradeIds = new short[][]{{70, 80, 68, 58}, {72, 56, 74, 63}};
        // introShown marks a fresh profile: the balance resets to 300 gold, 1 gem and one of each
        // consumable, and the flag is cleared and saved so the reset happens once.
        gameData = GameData.loadInstance();
        if (gameData.introShown) {
            gameData.money = 300;
            gameData.gems = 1;
            gameData.cooldownCount = 1;
            gameData.healCount = 1;
            gameData.magicCount = 1;
            gameData.introShown = false;
            gameData.save();
        }
        // Two digit-only fonts: the large one drives the money and cost labels, and the small one
        // the four stat labels.
        largeNumberFont = new Font("0123456789", (short) 25, (short) 26, (short) 27, (short) 28, (short) 29, (short) 30, (short) 31, (short) 32, (short) 33, (short) 34);
        smallNumberFont = new Font("0123456789", (short) 9, (short) 10, (short) 11, (short) 12, (short) 13, (short) 14, (short) 15, (short) 16, (short) 17, (short) 18);
        valueLabel = largeNumberFont.createLabel();
        costLabel = largeNumberFont.createLabel();
        statLabelTwo = smallNumberFont.createLabel();
        statLabelFour = smallNumberFont.createLabel();
        statLabelThree = smallNumberFont.createLabel();
        statLabelOne = smallNumberFont.createLabel();
        valueLabel.setAnchor(0.0F, 0.5F);
        valueLabel.setPosition(Engine.scaleWidth(-302.0F), Engine.scaleHeight(-202.0F));
        // The money label is set once here; UpgradeListener updates it after each purchase.
        valueLabel.setText(Integer.valueOf(gameData.money));
        addChild(valueLabel, 50.0F);
        costLabel.setAnchor(0.0F, 0.5F);
        costLabel.setPosition(Engine.scaleWidth(-39.0F), Engine.scaleHeight(-21.0F));
        addChild(costLabel, 50.0F);
        BitmapSprite costFrame = BitmapSprite.ofResource(78);
        costFrame.setPosition(Engine.scaleWidth(-64.0F), Engine.scaleHeight(-23.0F));
        addChild(costFrame, 10.0F);
        // The panel owns every button, and onEnter, onDown and hideChoices look buttons up by the
        // tags given below.
        panel = new ShopMenu(this);
        PressableSprite startButton = new PressableSprite(ImageCache.getBitmap(65), ImageCache.getBitmap(65));
        startButton.setPosition(Engine.scaleWidth(383.0F), Engine.scaleHeight(189.0F));
        startButton.setListener(new StartLevelListener(this));
        // Tag 3 is the start button, hidden in guide mode until onDown's phase-2 tap brings it
        // back.
        panel.addChildWithZ(startButton, 1.0F, 3);
        PressableSprite menuButton = new PressableSprite(ImageCache.getBitmap(197), ImageCache.getBitmap(197));
        menuButton.setPosition(Engine.scaleWidth(-384.0F), Engine.scaleHeight(198.0F));
        menuButton.setListener(new ShowMenuListener(this));
        panel.addChild(menuButton, 1.0F);
        PressableSprite prevButton = new PressableSprite(ImageCache.getBitmap(64), ImageCache.getBitmap(64));
        prevButton.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(-85.0F));
        prevButton.setListener(new ShopLevelDownListener(this));
        // Tags 1 and 2 are the slot arrows, the only panel buttons left usable in guide mode and
        // the two that hideChoices turns off.
        panel.addChildWithZ(prevButton, 1.0F, 1);
        PressableSprite nextButton = new PressableSprite(ImageCache.getBitmap(61), ImageCache.getBitmap(61));
        nextButton.setPosition(Engine.scaleWidth(139.0F), Engine.scaleHeight(-87.0F));
        nextButton.setListener(new ShopLevelUpListener(this));
        panel.addChildWithZ(nextButton, 1.0F, 2);

        PressableSprite dialogButton = new CircularHitArea(this, ImageCache.getBitmap(168), ImageCache.getBitmap(169));
        dialogButton.setPosition(Engine.scaleWidth(-339.0F), Engine.scaleHeight(-163.0F));
        dialogButton.setListener(new ShopDialogListener(this));
        panel.addChild(dialogButton, 1.0F);
        addChild(panel, 100.0F);
        // Opens on tab 2; stage is still -1, so no images are released.
        selectTab((byte) 2);
    }

    private void selectTab(byte tab) {
        // Reselecting the open tab does nothing, so the slot and icons stay as they are.
        if (stage != tab) {
            removeChild(mainIcon, true);
            removeChild(subIcon, true);
            // Releases the images of the previous tab only. Tab 1 uses upgradeIds row 0 and tab 2
            // row 1.
            if (stage >= 0) {
                for (int i = 0; i < itemIds[stage].length; i++) {
                    ImageCache.releaseIds(new int[]{itemIds[stage][i]});
                }
                // Tab 0 has no upgradeIds row, hence the stage > 0 guard.
                if (stage > 0) {
                    for (int i = 0; i < upgradeIds[stage - 1].length; i++) {
                        ImageCache.releaseIds(new int[]{upgradeIds[stage - 1][i]});
                    }
                }
            }
            stage = tab;
            // Tab 2 sets variant and falls through to tab 1's code, so both tabs show a sub icon
            // from upgradeIds and a main icon placed higher; for example, tab 2 loads ids 72 and
            // 71. Tab 0 shows only its main icon.
            switch (stage) {
                case 0:
                    mainIcon = BitmapSprite.ofResource(itemIds[stage][0]);
                    mainIcon.setPosition(Engine.scaleWidth(-8.0F), Engine.scaleHeight(-44.0F));
                    addChild(mainIcon, 5.0F);
                    break;
                case 2:
                    variant = (byte) 1;
                case 1:
                    subIcon = BitmapSprite.ofResource(upgradeIds[stage - 1][0]);
                    subIcon.setPosition(Engine.scaleWidth(-9.0F), Engine.scaleHeight(97.0F));
                    addChild(subIcon, 5.0F);
                    mainIcon = BitmapSprite.ofResource(itemIds[stage][0]);
                    mainIcon.setPosition(0.0F, Engine.scaleHeight(-105.0F));
                    addChild(mainIcon, 5.0F);
                    break;
            }
            // The slot is reset before refreshLabels, so the labels describe slot 0 of the new
            // tab.
            slot = (byte) 0;
            refreshLabels();
            // The action button is rebuilt for each tab: tab 0 buys consumables at upgradeCosts
            // through UpgradeListener, and tabs 1 and 2 use UpgradeClickListener2.
            panel.removeChild(actionButton, true);
            switch (stage) {
                case 0:
                    actionButton = new PressableSprite(ImageCache.getBitmap(76), ImageCache.getBitmap(76));
                    actionButton.setPosition(Engine.scaleWidth(289.0F), Engine.scaleHeight(-36.0F));
                    actionButton.setListener(new UpgradeListener(this));
                    break;
                case 1:
                case 2:
                    actionButton = new PressableSprite(ImageCache.getBitmap(60), ImageCache.getBitmap(60));
                    actionButton.setPosition(Engine.scaleWidth(289.0F), Engine.scaleHeight(-36.0F));
                    actionButton.setListener(new UpgradeClickListener2(this));
                    break;
            }
            panel.addChild(actionButton, 1.0F);
        }
    }

    /**
     * Keeps one Toast per scene, so a new message replaces the text of the shown toast instead of
     * queuing another.
     */
    static void showToast(ShopScene scene, String message) {
        scene.toast = showToast(scene.toast, message);
    }

    /** Shows the message in the given toast, or in a new one when there is none yet; returns it. */
    static Toast showToast(Toast toast, String message) {
        if (toast == null) {
            toast = Toast.makeText(GameView.getInstance().getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
        return toast;
    }

    @Override
    public final void draw(Canvas canvas) {
        // run work queued from achievement callbacks on the drawing thread
        while (pendingTasks.size() > 0) {
            ((Runnable) pendingTasks.remove(0)).run();
        }
        // Every queued task has run before super.draw is reached.
        super.draw(canvas);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // In guide mode, tapping cannot switch tabs, and a tap does something only in phase 2.
        if (gameData.guideShown) {
            // Phase 2 swaps the tag-200 guide image for a hint sprite and brings back the start
            // button that onEnter hid.
            if (phase == 2) {
                removeChildByTag(200, true);
                panel.getChildByTag(3).setVisible(true);
                ((PressableSprite) panel.getChildByTag(3)).setEnabled(true);
                BitmapSprite hintSprite = BitmapSprite.ofResource(93);
                hintSprite.setPosition(Engine.scaleWidth(251.0F), Engine.scaleHeight(131.0F));
                addChild(hintSprite, 121.0F);
            }
        } else {
            // Gives the tap position relative to the screen centre, the same frame as tapPoints.
            float dx = motionEvent.getX() - Engine.centerX;
            float dy = motionEvent.getY() - Engine.centerY;
            // a tap close to one of the tab points selects that tab
            for (int i = 0; i < tapPoints.length; i++) {
                // Example with unscaled values: a tap 140 right of and 190 above centre is 4 and 3
                // away from the first point, a distance of 5, which is below 30, so tab 0 opens.
                if (Math.hypot(dx - tapPoints[i].x, dy - tapPoints[i].y) < Engine.scaleX * 30.0F) {
                    selectTab((byte) i);
                }
            }
        }
        return false;
    }

    @Override
    public final void onExit() {
        super.onExit();
        // Leaving the guide releases its images and clears guideShown, saving at once so the
        // cleared flag persists.
        if (gameData.guideShown) {
            ImageCache.releaseIds(82, 93, 2, 204);
            gameData.guideShown = false;
            gameData.save();
        }
        // The range 55 to 81 covers every id in itemIds and upgradeIds, so the icons of whichever
        // tab was open are freed together with the other images in that range.
        for (int i = 55; i <= 81; i++) {
            ImageCache.releaseIds(new int[]{i});
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        registerInput();
        // A fresh queue is created on every entry, so tasks left in the old queue are never run.
        pendingTasks = new Vector();
        Achievement[] achievements = gameData.achievements;
        ShopAchievementListener achievementListener = new ShopAchievementListener(this);
        int length = achievements.length;
        // All achievements share one listener tied to this scene.
        for (int i = 0; i < length; i++) {
            achievements[i].setListener(achievementListener);
        }
        // In guide mode a full-screen ColorRect at z 120 covers the scene, and the guide image
        // (tag 200), the main icon and the panel are raised to z 121 above it.
        if (gameData.guideShown) {
            phase = (byte)-1;
            ColorRect colorRect = new ColorRect(getWidth(), getHeight());
            colorRect.setPosition(0.0F, 0.0F);
            addChild(colorRect, 120.0F);
            addChildWithZ(BitmapSprite.ofResource(204), 121.0F, 200);
            mainIcon.setZOrder(121.0F);
            // during the guide only the two slot arrows stay usable
            Vector children = panel.getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                SpriteNode child = (SpriteNode) children.get(i);
                // Every other panel child must be a PressableSprite, or the cast below fails.
                if (!(child == panel.getChildByTag(1) || child == panel.getChildByTag(2))) {
                    child.setVisible(false);
                    ((PressableSprite) child).setEnabled(false);
                }
            }
            panel.setZOrder(121.0F);
        }
    }

    /**
     * True when the selected slot's level on tab 1 or 2 is above 9. Tab 1 slots map to thunder,
     * meteor, fire and ice, and tab 2 slots to dwarf, human, elf and wall; for example, fireLevel
     * 9 gives false and 10 gives true. Tab 0 and unknown slots give false.
     */
    public final boolean isMaxLevel() {
        boolean result = true;
        switch (stage) {
            case 1:
                switch (slot) {
                    case 0:
                        if (gameData.thunderLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 1:
                        if (gameData.meteorLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 2:
                        if (gameData.fireLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 3:
                        if (gameData.iceLevel <= 9) {
                            result = false;
                        }
                        return result;
                    default:
                        return false;
                }
            case 2:
                switch (slot) {
                    case 0:
                        if (gameData.dwarfLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 1:
                        if (gameData.humanLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 2:
                        if (gameData.elfLevel <= 9) {
                            result = false;
                        }
                        return result;
                    case 3:
                        if (gameData.wallLevel <= 9) {
                            result = false;
                        }
                        return result;
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * True unless the selected slot's cost is at least the current gold: a cost of 500 with 500
     * gold gives false, and with 501 gold gives true. Tab 0 and unknown slots always give true.
     */
    public final boolean hasGoldForUpgrade() {
        boolean result = true;
        switch (stage) {
            case 1:
                switch (slot) {
                    case 0:
                        if (gameData.getThunderCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 1:
                        if (gameData.getMeteorCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 2:
                        if (gameData.getFireCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 3:
                        if (gameData.getIceCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (slot) {
                    case 0:
                        if (gameData.getDwarfCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 1:
                        if (gameData.getHumanCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 2:
                        if (gameData.getElfCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    case 3:
                        if (gameData.getWallCost() >= gameData.money) {
                            result = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Slot 0 is the left end of every tab.
     */
    public final boolean canMoveLeft() {
        return slot > 0;
    }

    /**
     * The last slot index is 2 on tab 0 and 3 on tabs 1 and 2, matching the row lengths of
     * itemIds; with no tab selected the result is false.
     */
    public final boolean canAdvance() {
        boolean result = true;
        switch (stage) {
            case 0:
                if (slot >= 2) {
                    result = false;
                }
                break;
            case 1:
            case 2:
                if (slot >= 3) {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Rebuilds the icons after a slot change, using the same positions as selectTab, then
     * refreshes the labels. stage must be 0 to 2, since it indexes itemIds.
     */
    public final void refreshIcons() {
        removeChild(mainIcon, true);
        removeChild(subIcon, true);
        mainIcon = BitmapSprite.ofResource(itemIds[stage][slot]);
        // Tab 0 has no sub icon, so the one removed above is not replaced.
        if (stage != 0) {
            if (stage == 2) {
                switch (slot) {
                    case 0:
                        variant = (byte) 1;
                        break;
                    case 1:
                        variant = (byte) 0;
                        break;
                    case 2:
                        variant = (byte) 2;
                        break;
                }
            }
            mainIcon.setPosition(0.0F, Engine.scaleHeight(-105.0F));
            subIcon = BitmapSprite.ofResource(upgradeIds[stage - 1][slot]);
            subIcon.setPosition(Engine.scaleWidth(-9.0F), Engine.scaleHeight(97.0F));
            addChild(subIcon, 5.0F);
        } else {
            mainIcon.setPosition(Engine.scaleWidth(-8.0F), Engine.scaleHeight(-44.0F));
        }
        addChild(mainIcon, 5.0F);
        refreshLabels();
    }

    /**
     * The four stat labels are reused objects, so all are detached first, and only those the slot
     * needs are positioned, filled and added back. The cost label always takes the slot's price.
     */
    public final void refreshLabels() {
        removeChild(statLabelOne, true);
        removeChild(statLabelTwo, true);
        removeChild(statLabelThree, true);
        removeChild(statLabelFour, true);
        switch (stage) {
            // Tab 0 shows no stats, only the fixed upgradeCosts price.
            case 0:
                costLabel.setText(Integer.valueOf(upgradeCosts[slot]));
                break;
            // Each tab-1 slot shows four numbers, fixed values around one taken from gameData; for
            // example, slot 0 shows 50, the thunder damage, 0 and 40.
            case 1:
                switch (slot) {
                    case 0:
                        statLabelOne.setAnchor(0.0F, 0.5F);
                        statLabelOne.setPosition(Engine.scaleWidth(-145.0F), Engine.scaleHeight(48.0F));
                        statLabelOne.setText(Integer.valueOf(50));
                        addChild(statLabelOne, 49.0F);
                        statLabelTwo.setAnchor(0.0F, 0.5F);
                        statLabelTwo.setPosition(Engine.scaleWidth(-160.0F), Engine.scaleHeight(88.0F));
                        statLabelTwo.setText(Integer.valueOf(gameData.getThunderDamage()));
                        addChild(statLabelTwo, 49.0F);
                        statLabelThree.setAnchor(0.0F, 0.5F);
                        statLabelThree.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(135.0F));
                        statLabelThree.setText(Integer.valueOf(0));
                        addChild(statLabelThree, 49.0F);
                        statLabelFour.setAnchor(0.0F, 0.5F);
                        statLabelFour.setPosition(Engine.scaleWidth(-145.0F), Engine.scaleHeight(180.0F));
                        statLabelFour.setText(Integer.valueOf(40));
                        addChild(statLabelFour, 49.0F);
                        costLabel.setText(Integer.valueOf(gameData.getThunderCost()));
                        break;
                    case 1:
                        statLabelOne.setAnchor(0.0F, 0.5F);
                        statLabelOne.setPosition(Engine.scaleWidth(-145.0F), Engine.scaleHeight(86.0F));
                        statLabelOne.setText(Integer.valueOf(40));
                        addChild(statLabelOne, 49.0F);
                        statLabelTwo.setAnchor(0.0F, 0.5F);
                        statLabelTwo.setPosition(Engine.scaleWidth(-163.0F), Engine.scaleHeight(118.0F));
                        statLabelTwo.setText(Integer.valueOf(gameData.getMeteorDamage()));
                        addChild(statLabelTwo, 49.0F);
                        statLabelThree.setAnchor(0.0F, 0.5F);
                        statLabelThree.setPosition(Engine.scaleWidth(-149.0F), Engine.scaleHeight(149.0F));
                        statLabelThree.setText(Integer.valueOf(0));
                        addChild(statLabelThree, 49.0F);
                        statLabelFour.setAnchor(0.0F, 0.5F);
                        statLabelFour.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(179.0F));
                        statLabelFour.setText(Integer.valueOf(30));
                        addChild(statLabelFour, 49.0F);
                        costLabel.setText(Integer.valueOf(gameData.getMeteorCost()));
                        break;
                    case 2:
                        statLabelOne.setAnchor(0.0F, 0.5F);
                        statLabelOne.setPosition(Engine.scaleWidth(-145.0F), Engine.scaleHeight(87.0F));
                        statLabelOne.setText(Integer.valueOf(30));
                        addChild(statLabelOne, 49.0F);
                        statLabelTwo.setAnchor(0.0F, 0.5F);
                        statLabelTwo.setPosition(Engine.scaleWidth(-163.0F), Engine.scaleHeight(118.0F));
                        statLabelTwo.setText(Integer.valueOf(gameData.getFireDamage()));
                        addChild(statLabelTwo, 49.0F);
                        statLabelThree.setAnchor(0.0F, 0.5F);
                        statLabelThree.setPosition(Engine.scaleWidth(-149.0F), Engine.scaleHeight(149.0F));
                        statLabelThree.setText(Integer.valueOf(5));
                        addChild(statLabelThree, 49.0F);
                        statLabelFour.setAnchor(0.0F, 0.5F);
                        statLabelFour.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(179.0F));
                        statLabelFour.setText(Integer.valueOf(20));
                        addChild(statLabelFour, 49.0F);
                        costLabel.setText(Integer.valueOf(gameData.getFireCost()));
                        break;
                    case 3:
                        statLabelOne.setAnchor(0.0F, 0.5F);
                        statLabelOne.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(47.0F));
                        statLabelOne.setText(Integer.valueOf(20));
                        addChild(statLabelOne, 49.0F);
                        statLabelTwo.setAnchor(0.0F, 0.5F);
                        statLabelTwo.setPosition(Engine.scaleWidth(-145.0F), Engine.scaleHeight(88.0F));
                        statLabelTwo.setText(Integer.valueOf(350));
                        addChild(statLabelTwo, 49.0F);
                        statLabelThree.setAnchor(0.0F, 0.5F);
                        statLabelThree.setPosition(Engine.scaleWidth(-148.0F), Engine.scaleHeight(134.0F));
                        // This is the one stat that follows a level directly: iceLevel 4 shows 7.
                        statLabelThree.setText(Integer.valueOf(gameData.iceLevel + 3));
                        addChild(statLabelThree, 49.0F);
                        statLabelFour.setAnchor(0.0F, 0.5F);
                        statLabelFour.setPosition(Engine.scaleWidth(-146.0F), Engine.scaleHeight(180.0F));
                        statLabelFour.setText(Integer.valueOf(15));
                        addChild(statLabelFour, 49.0F);
                        costLabel.setText(Integer.valueOf(gameData.getIceCost()));
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Tab 2 slots 0 to 2 show only a cost, while slot 3 adds wall health and damage.
                switch (slot) {
                    case 0:
                        costLabel.setText(Integer.valueOf(gameData.getDwarfCost()));
                        break;
                    case 1:
                        costLabel.setText(Integer.valueOf(gameData.getHumanCost()));
                        break;
                    case 2:
                        costLabel.setText(Integer.valueOf(gameData.getElfCost()));
                        break;
                    case 3:
                        statLabelOne.setAnchor(0.0F, 0.5F);
                        statLabelOne.setPosition(Engine.scaleWidth(-125.0F), Engine.scaleHeight(111.0F));
                        statLabelOne.setText(Integer.valueOf(gameData.getWallHealth()));
                        addChild(statLabelOne, 49.0F);
                        statLabelTwo.setAnchor(0.0F, 0.5F);
                        statLabelTwo.setPosition(Engine.scaleWidth(-112.0F), Engine.scaleHeight(159.0F));
                        statLabelTwo.setText(Integer.valueOf(gameData.getWallDamage()));
                        addChild(statLabelTwo, 49.0F);
                        costLabel.setText(Integer.valueOf(gameData.getWallCost()));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The lock icon and the cost label exclude each other: a maxed slot shows the lock, and
        // any other slot shows the cost.
        if (isMaxLevel()) {
            costLabel.setVisible(false);
            lockIcon.setVisible(true);
            return;
        }
        lockIcon.setVisible(false);
        costLabel.setVisible(true);
    }

    /**
     * Guide step: swaps the tag-200 guide image for image 2 under the same tag, so onDown's
     * phase-2 tap can remove it, and disables both slot arrows.
     */
    public final void hideChoices() {
        removeChildByTag(200, true);
        panel.getChildByTag(1).setVisible(false);
        panel.getChildByTag(2).setVisible(false);
        ((PressableSprite) panel.getChildByTag(1)).setEnabled(false);
        ((PressableSprite) panel.getChildByTag(2)).setEnabled(false);
        addChildWithZ(BitmapSprite.ofResource(2), 121.0F, 200);
    }
}
