/*
 * Upgrade screen scene with three tabs (stages 0, 1 and 2), picked by touching one of touchPoints,
 * each holding a row of items stepped through by slot with the arrow callbacks. refreshSelection
 * swaps the item sprites and calls updateLabels, which fills the cost and stat labels from the
 * shared static GameData player. setStage also swaps the action button between a PurchaseListener
 * for stage 0 and an UpgradeClickListener for stages 1 and 2. The static instance and choice are
 * shared with the listener classes, and choice maps to and from the stage-2 slot. Every
 * constructor builds the scene through initScene, which ends by opening stage 2.
 */
package hll.dgs.game;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import game.main.GameData;
import game.main.MainActivity;

import hll.dgs.sprite.PressableSprite;

import java.util.Vector;

import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.node.SensorNode;
import valritia.yk.type.Font;
import valritia.yk.type.TextLabel;
import valritia.yk.ui.ItemMenu;

public final class UpgradeScene
        extends SensorNode
{
    /**
     * Tab hit centres, relative to the screen centre; onDown compares each touch with them, and
     * the index of the point that is hit becomes the stage.
     */
    private static final PointF[] touchPoints = {new PointF(Engine.scaleWidth(136), Engine.scaleHeight(-193)),
                                                 new PointF(Engine.scaleWidth(255), Engine.scaleHeight(-193)),
                                                 new PointF(Engine.scaleWidth(369), Engine.scaleHeight(-193))};
    
    /**
     * Stage 0 prices, indexed by slot 0 to 2; updateLabels shows prices[slot], so slot 2 shows
     * 2000.
     */
    static final int[] prices = {1000, 1000, 2000};
    
    ItemMenu menu;
    /**
     * Set by each constructor to the new scene; openShopDialog builds its listener on it.
     */
    public static UpgradeScene instance;

    /**
     * Public and static; in stage 2 it maps to slot as 0 to 1, 1 to 0 and 2 to 2, read by setStage
     * and written back by refreshSelection.
     */
    public static byte choice;
    /**
     * Replaced in initScene with GameData.loadInstance(); UpgradeClickListener charges and saves
     * it directly.
     */
    public static GameData player;
    /**
     * The main item image. previousSprite is the second image shown below it only in stages 1 and
     * 2.
     */
    BitmapSprite currentSprite;
    BitmapSprite previousSprite;
    /**
     * Rows are stages: stage 0 has three ids and stages 1 and 2 have four, matching the slot
     * bounds in canMoveRight.
     */
    short[][] mainSpriteIds;
    /**
     * Has no row for stage 0, so it is indexed by stage - 1.
     */
    short[][] subSpriteIds;
    /**
     * Starts at -1 and then holds 0, 1 or 2 through setStage.
     */
    byte stage;
    /**
     * Selected item within the stage, from 0 up to the bound set in canMoveRight.
     */
    byte slot;
    /**
     * The four small-font labels are removed and re-added by updateLabels as each item needs them;
     * in stage 1 defenseLabel mostly carries a damage value.
     */
    TextLabel attackLabel;
    TextLabel defenseLabel;
    TextLabel speedLabel;
    TextLabel costLabel;
    public TextLabel goldLabel;
    TextLabel hpLabel;
    Font smallFont;
    Font largeFont;
    PressableSprite actionButton;
    BitmapSprite maxLevelSprite;
    /**
     * Runnables that draw runs and removes before each frame; the Vector is created in onEnter.
     */
    Vector pendingActions;
    
    /**
     * One Toast reused for every message on this screen, made when it is first needed.
     */
    Toast toast;

    /**
     * Keeps whatever value the static choice already holds, which setStage(2) inside initScene
     * uses to pick the stage-2 slot.
     */
    public UpgradeScene() {
        this.initScene();
        instance = this;
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
        
    }

    /**
     * choice is stored before initScene because initScene ends in setStage(2), which reads choice
     * to pick the starting slot.
     */
    public UpgradeScene(byte choice) {
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
        UpgradeScene.choice = choice;
        this.initScene();
        instance = this;
    }

    /**
     * Delegates to the choice constructor with its first argument, then binds a Sequence that
     * waits 0.2 and runs a SceneCallback, which opens the shop list.
     */
    public UpgradeScene(byte stage, byte slot) {
        this(stage);
        MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
        this.bindAction(Sequence.create(Delay.create(0.2F), CallbackAction.create(new SceneCallback(this))));
	    instance = this;        
    }

    /**
     * Opens the purchase list, as the screen's buy button does.
     */
    public static void openShopDialog() {
        // Relies on a scene having been constructed, since it uses the static instance; the
        // listener takes its activity from GameView.
        new ShopClickListener(instance).onClick();
    }

    /**
     * Switches tabs; a call with the current stage does nothing. It removes both item sprites and
     * builds the new stage's first item: stages 0 and 1 reset slot to 0, while stage 2 takes slot
     * from choice and defers to refreshSelection. It then replaces the action button.
     */
    private void setStage(byte newStage) {
        
    	
        if(this.stage != newStage) {
            this.removeChild(this.currentSprite, true);
            this.removeChild(this.previousSprite, true);
            this.stage = newStage;
            switch(this.stage) {
                case 0:
                	this.currentSprite = BitmapSprite.ofResource(this.mainSpriteIds[this.stage][0]);
                	this.currentSprite.setPosition(Engine.scaleWidth(-8), Engine.scaleHeight(-44));
                	this.addChild(this.currentSprite, 5.0F);
                	slot = 0;
                	updateLabels();
                	break;
                    
                case 1:
                    // stage - 1 selects row 0 of subSpriteIds, the first row with secondary
                    // images.
                    this.previousSprite = BitmapSprite.ofResource(this.subSpriteIds[this.stage-1][0]);
                    this.previousSprite.setPosition(Engine.scaleWidth(-9), Engine.scaleHeight(97));
                    this.addChild(this.previousSprite, 5.0F);
                    this.currentSprite = BitmapSprite.ofResource(this.mainSpriteIds[this.stage][0]);
                    this.currentSprite.setPosition(0, Engine.scaleHeight(-105));
                    this.addChild(this.currentSprite, 5.0F);
                    slot = 0;
                    updateLabels();
                	break;
                case 2:
                    // The same mapping refreshSelection writes back; a choice outside 0 to 2
                    // leaves slot as it was.
                    switch(choice) {
                        case 0:
                            this.slot = 1;
                            break;
                        case 1:
                            this.slot = 0;
                            break;
                        case 2:
                            this.slot = 2;
                            break;
                    }


                    this.refreshSelection();
            }

            // The old action button is removed before the new one is made, so the menu holds one
            // at a time: stage 0 buys and stages 1 and 2 upgrade.
            this.menu.removeChild(this.actionButton, true);
            switch(this.stage) {
                case 0:
                	actionButton = new PressableSprite(ImageCache.getBitmap(76), ImageCache.getBitmap(76));
                    actionButton.setPosition(Engine.scaleWidth(289), Engine.scaleHeight(-36));
                    actionButton.setListener(new PurchaseListener(this));
                    break;
                
                case 1:
                case 2:
                	actionButton = new PressableSprite(ImageCache.getBitmap(60), ImageCache.getBitmap(60));
                    actionButton.setPosition(Engine.scaleWidth(289), Engine.scaleHeight(-36));
                    actionButton.setListener(new UpgradeClickListener(this));
            }

            this.menu.addChild(this.actionButton, 1.0F);
        }

    }

    @Override
    public final void draw(Canvas viewport) {
        // Queued Runnables run oldest first before the frame is drawn; because size is rechecked,
        // any added while draining also run.
        while(this.pendingActions.size() > 0) {
            ((Runnable)this.pendingActions.remove(0)).run();
        }

        super.draw(viewport);
    }

    @Override
    public final boolean onDown(MotionEvent evt) {
        // Touch position relative to the screen centre, the same frame as touchPoints.
        float dx = evt.getX() - Engine.centerX;
        float dy = evt.getY() - Engine.centerY;
        for(int i = 0; i < touchPoints.length; ++i) {
            // A touch hits a point when its distance is below 30 * Engine.scaleX; with scaleX 2
            // the radius is 60.
            if(Math.hypot((double)(dx - touchPoints[i].x), (double)(dy - touchPoints[i].y)) < (double)(30.0F * Engine.scaleX)) {
                this.setStage((byte)i);
            }
        }

        // Returns false even after a hit.
        return false;
    }

    @Override
    public final void onExit() {
        super.onExit();

        // Releases ids 55 to 81 one per call; the range covers every id in mainSpriteIds and
        // subSpriteIds as well as the button images 60, 61, 64, 65 and 76.
        for(int i = 55; i <= 81; ++i) {
            ImageCache.releaseIds(new int[]{i});
        }

    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // pendingActions is created here, so draw needs onEnter to have run first.
        this.registerInput();
        this.pendingActions = new Vector();
        Achievement[] achievements = player.achievements;
        // One listener object is shared by every achievement of the player.
        UpgradeAchievementListener listener = new UpgradeAchievementListener(this);

        for(Achievement achievement : achievements) {
            achievement.setListener(listener);
        }

    }

    /**
     * Reuses one Toast per scene, as ShopScene.showToast does.
     */
    static void showToast(UpgradeScene scene, String message) {
        // ShopScene.showToast returns the Toast to keep, which is stored back on the scene.
        scene.toast = ShopScene.showToast(scene.toast, message);
    }

    /**
     * A level above 9 counts as max, so 10 is the cap. Stage 0, stage -1 and unknown slots never
     * report max, and in stage 2 slot 3 checks wallLevel.
     */
    public final boolean isMaxLevel() {
        switch(this.stage) {
            case 1:
                switch(this.slot) {
                    case 0:
                    	return player.thunderLevel > 9;
                    case 1:
                    	return player.meteorLevel > 9;
                    case 2:
                    	return player.fireLevel > 9;
                    case 3:
                    	return player.iceLevel > 9;
                    default:
                        return false;
                }
            case 2:
                switch(this.slot) {
                    case 0:
                    	return player.dwarfLevel > 9;
                    case 1:
                    	return player.humanLevel > 9;
                    case 2:
                    	return player.elfLevel > 9;
                    case 3:
                    	return player.wallLevel > 9;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }
    
    /**
     * Returns false when the cost is at least the player's money, so equal money is not enough:
     * money 500 against a cost of 500 gives false. Stage 0 and unknown slots always return true.
     */
    public final boolean canAfford(){
        boolean result = true;
        switch(this.stage) {
            case 1:
                switch(this.slot) {
                    case 0:
                    	if (player.getThunderCost() >= player.money){
                   		 result = false;
                   	}
                    	break;
                    case 1:
                    	if (player.getMeteorCost() >= player.money){
                     		 result = false;
                     	}
                    	break;
                    case 2:
                    	if (player.getFireCost() >= player.money){
                      		 result = false;
                      	}
                    	break;
                    case 3:
                    	if (player.getIceCost() >= player.money){
                      		 result = false;
                      	}
                    	break;
                }
                break;
            case 2:
                switch(this.slot) {
                    case 0:
                    	if (player.getDwarfCost() >= player.money){
                   		 result = false;
                   	}
                    	break;
                    case 1:
                    	if (player.getHumanCost() >= player.money){
                     		 result = false;
                     	}
                    	break;
                    case 2:
                    	if (player.getElfCost() >= player.money){
                      		 result = false;
                      	}
                    	break;
                    case 3:
                    	if (player.getWallCost() >= player.money){
                      		 result = false;
                      	}
                    	break;
                }
                break;
            default:
                break;
        }
        return result;
    }

    public final boolean canMoveLeft() {
        return this.slot > 0;
    }

    /**
     * The upper bounds match the row lengths of mainSpriteIds, three items in stage 0 and four in
     * stages 1 and 2; stage -1 allows no move.
     */
    public final boolean canMoveRight() {
        switch(this.stage) {
            case 0:
                return this.slot < 2;
            case 1:
            case 2:
                return this.slot < 3;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the item images for the current stage and slot, writes stage-2 slots back into
     * choice and ends with updateLabels; call it after any change to slot.
     */
    public final void refreshSelection() {
        this.removeChild(this.currentSprite, true);
        this.removeChild(this.previousSprite, true);
        this.currentSprite = BitmapSprite.ofResource(this.mainSpriteIds[this.stage][this.slot]);
        if(this.stage != 0) {
            switch(this.stage) {
                case 2:
                    switch(this.slot) {
                        case 0:
                            // Slot 0 gives choice 1, slot 1 gives 0 and slot 2 gives 2; slot 3
                            // leaves choice unchanged.
                            UpgradeScene.choice = 1;
                            break;
                        case 1:
                            UpgradeScene.choice = 0;
                            break;
                        case 2:
                            UpgradeScene.choice = 2;
                    }
            }
            this.currentSprite.setPosition(0, Engine.scaleHeight(-105));
            // Outside stage 0, a second image from row stage - 1 of subSpriteIds is placed below
            // the main one.
            this.previousSprite = BitmapSprite.ofResource(this.subSpriteIds[this.stage-1][this.slot]);
            this.previousSprite.setPosition(Engine.scaleWidth(-9), Engine.scaleHeight(97));
            this.addChild(this.previousSprite, 5.0F);
        } else {
            this.currentSprite.setPosition(Engine.scaleWidth(-8), Engine.scaleHeight(-44));
        }

        this.addChild(this.currentSprite, 5.0F);
        this.updateLabels();
    }

    /**
     * Removes the four small labels, then re-adds only those the current item uses, setting
     * anchor, position and value on each; costLabel stays on the scene and only gets new text.
     * Stage 1 items show several fixed numbers plus one player value, stage 2 slots 0 to 2 show
     * only the cost, and slot 3 shows two player values. Finally the cost and the max-level sprite
     * swap visibility.
     */
    public final void updateLabels() {
        this.removeChild(this.attackLabel, true);
        this.removeChild(this.defenseLabel, true);
        this.removeChild(this.speedLabel, true);
        this.removeChild(this.hpLabel, true);
        switch(this.stage) {
            case 0:
            	// The stage 0 price comes from the prices table rather than from player, so slot 1
            	// shows 1000.
            	this.costLabel.setText(Integer.valueOf(prices[slot]));
            	break;
            case 1:
                switch(this.slot) {
                    case 0:
                    	// For thunder, meteor and fire, defenseLabel carries the player's damage
                    	// value and the other three numbers are fixed.
                    	this.attackLabel.setAnchor(0.0F, 0.5F);
                        this.attackLabel.setPosition(Engine.scaleWidth(-145), Engine.scaleHeight(48));
                        this.attackLabel.setText(Integer.valueOf(50));
                        this.addChild(this.attackLabel, 49.0F);
                        this.defenseLabel.setAnchor(0.0F, 0.5F);
                        this.defenseLabel.setPosition(Engine.scaleWidth(-160), Engine.scaleHeight(88));
                        this.defenseLabel.setText(Integer.valueOf(UpgradeScene.player.getThunderDamage()));
                        this.addChild(this.defenseLabel, 49.0F);
                        this.speedLabel.setAnchor(0.0F, 0.5F);
                        this.speedLabel.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(135));
                        this.speedLabel.setText(Integer.valueOf(0));
                        this.addChild(this.speedLabel, 49.0F);
                        this.hpLabel.setAnchor(0.0F, 0.5F);
                        this.hpLabel.setPosition(Engine.scaleWidth(-145), Engine.scaleHeight(180));
                        this.hpLabel.setText(Integer.valueOf(40));
                        this.addChild(this.hpLabel, 49.0F);
                        this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getThunderCost()));
                        break;
                    case 1:
                    	this.attackLabel.setAnchor(0.0F, 0.5F);
                        this.attackLabel.setPosition(Engine.scaleWidth(-145), Engine.scaleHeight(86));
                        this.attackLabel.setText(Integer.valueOf(40));
                        this.addChild(this.attackLabel, 49.0F);
                        this.defenseLabel.setAnchor(0.0F, 0.5F);
                        this.defenseLabel.setPosition(Engine.scaleWidth(-163), Engine.scaleHeight(118));
                        this.defenseLabel.setText(Integer.valueOf(UpgradeScene.player.getMeteorDamage()));
                        this.addChild(this.defenseLabel, 49.0F);
                        this.speedLabel.setAnchor(0.0F, 0.5F);
                        this.speedLabel.setPosition(Engine.scaleWidth(-149), Engine.scaleHeight(149));
                        this.speedLabel.setText(Integer.valueOf(0));
                        this.addChild(this.speedLabel, 49.0F);
                        this.hpLabel.setAnchor(0.0F, 0.5F);
                        this.hpLabel.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(179));
                        this.hpLabel.setText(Integer.valueOf(30));
                        this.addChild(this.hpLabel, 49.0F);
                        this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getMeteorCost()));
                        break;
                    case 2:
                    	this.attackLabel.setAnchor(0.0F, 0.5F);
                        this.attackLabel.setPosition(Engine.scaleWidth(-145), Engine.scaleHeight(87));
                        this.attackLabel.setText(Integer.valueOf(30));
                        this.addChild(this.attackLabel, 49.0F);
                        this.defenseLabel.setAnchor(0.0F, 0.5F);
                        this.defenseLabel.setPosition(Engine.scaleWidth(-163), Engine.scaleHeight(118));
                        this.defenseLabel.setText(Integer.valueOf(UpgradeScene.player.getFireDamage()));
                        this.addChild(this.defenseLabel, 49.0F);
                        this.speedLabel.setAnchor(0.0F, 0.5F);
                        this.speedLabel.setPosition(Engine.scaleWidth(-149), Engine.scaleHeight(149));
                        this.speedLabel.setText(Integer.valueOf(5));
                        this.addChild(this.speedLabel, 49.0F);
                        this.hpLabel.setAnchor(0.0F, 0.5F);
                        this.hpLabel.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(179));
                        this.hpLabel.setText(Integer.valueOf(20));
                        this.addChild(this.hpLabel, 49.0F);
                        this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getFireCost()));
                        break;
                    case 3:
                    	this.attackLabel.setAnchor(0.0F, 0.5F);
                        this.attackLabel.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(47));
                        this.attackLabel.setText(Integer.valueOf(20));
                        this.addChild(this.attackLabel, 49.0F);
                        this.defenseLabel.setAnchor(0.0F, 0.5F);
                        this.defenseLabel.setPosition(Engine.scaleWidth(-145), Engine.scaleHeight(88));
                        this.defenseLabel.setText(Integer.valueOf(350));
                        this.addChild(this.defenseLabel, 49.0F);
                        this.speedLabel.setAnchor(0.0F, 0.5F);
                        this.speedLabel.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(134));
                        // For ice the player-dependent value is on speedLabel as iceLevel + 3, so
                        // level 2 shows 5.
                        this.speedLabel.setText(Integer.valueOf(UpgradeScene.player.iceLevel + 3));
                        this.addChild(this.speedLabel, 49.0F);
                        this.hpLabel.setAnchor(0.0F, 0.5F);
                        this.hpLabel.setPosition(Engine.scaleWidth(-146), Engine.scaleHeight(180));
                        this.hpLabel.setText(Integer.valueOf(15));
                        this.addChild(this.hpLabel, 49.0F);
                        this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getIceCost()));
                }
                break;
            case 2:
                switch(this.slot) {
                    case 0:
                    	this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getDwarfCost()));
                        break;
                    case 1:
                    	this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getHumanCost()));
                        break;
                    case 2:
                    	this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getElfCost()));
                        break;
                    case 3:
                    	this.attackLabel.setAnchor(0.0F, 0.5F);
                        this.attackLabel.setPosition(Engine.scaleWidth(-125), Engine.scaleHeight(111));
                        this.attackLabel.setText(Integer.valueOf(UpgradeScene.player.getWallHealth()));
                        this.addChild(this.attackLabel, 49.0F);
                        this.defenseLabel.setAnchor(0.0F, 0.5F);
                        this.defenseLabel.setPosition(Engine.scaleWidth(-112), Engine.scaleHeight(159));
                        this.defenseLabel.setText(Integer.valueOf(UpgradeScene.player.getWallDamage()));
                        this.addChild(this.defenseLabel, 49.0F);
                        this.costLabel.setText(Integer.valueOf(UpgradeScene.player.getWallCost()));
                }
        }

        // At max level the cost is hidden and maxLevelSprite is shown in its place.
        if(this.isMaxLevel()) {
        	costLabel.setVisible(false);
            this.maxLevelSprite.setVisible(true);
        } else {
            this.maxLevelSprite.setVisible(false);
            costLabel.setVisible(true);
        }

    }

    /**
     * Builds the scene's fixed parts: background sprites, the max-level sprite, the sprite tables,
     * player data, fonts and labels, and a menu with resume, left, right and shop buttons.
     */
    private void initScene() {
    	MainActivity.instance.bannerContainer.setVisibility(View.INVISIBLE);
        this.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        this.addChildKeepState(BitmapSprite.ofResource(174));
        this.addChildKeepState(BitmapSprite.ofResource(59));
        this.maxLevelSprite = BitmapSprite.ofResource(82);
        this.maxLevelSprite.setPosition(Engine.scaleWidth(31), Engine.scaleHeight(-22));
        this.maxLevelSprite.setVisible(false);
        this.addChild(this.maxLevelSprite, 100.0F);
        // -1 matches no tab, so the first setStage call is never skipped by its equality check.
        this.stage = -1;
        this.mainSpriteIds = new short[][]{{75, 81, 77}, {69, 79, 67, 57}, {71, 55, 73, 62}};
        this.subSpriteIds = new short[][]{{70, 80, 68, 58}, {72, 56, 74, 63}};
        // Replaces the static player with GameData.loadInstance(), which the listeners then use.
        player = GameData.loadInstance();
        // Each font pairs the ten digit characters with ten shorts, one per digit in order.
        this.largeFont = new Font("0123456789", (short)25, (short)26, (short)27, (short)28, (short)29, (short)30, (short)31, (short)32, (short)33, (short)34);
        this.smallFont = new Font("0123456789", (short)9, (short)10, (short)11, (short)12, (short)13, (short)14, (short)15, (short)16, (short)17, (short)18);
        this.goldLabel = this.largeFont.createLabel();
        this.costLabel = this.largeFont.createLabel();
        this.defenseLabel = this.smallFont.createLabel();
        this.hpLabel = this.smallFont.createLabel();
        this.speedLabel = this.smallFont.createLabel();
        this.attackLabel = this.smallFont.createLabel();
        // goldLabel shows the money held at build time; UpgradeClickListener refreshes it after an
        // upgrade.
        this.goldLabel.setAnchor(0.0F, 0.5F);
        this.goldLabel.setPosition(Engine.scaleWidth(-302), Engine.scaleHeight(-202));
        this.goldLabel.setText(Integer.valueOf(UpgradeScene.player.money));
        this.addChild(this.goldLabel, 50.0F);
        this.costLabel.setAnchor(0.0F, 0.5F);
        this.costLabel.setPosition(Engine.scaleWidth(-39), Engine.scaleHeight(-21));
        this.addChild(this.costLabel, 50.0F);
        BitmapSprite sprite = BitmapSprite.ofResource(78);
        sprite.setPosition(Engine.scaleWidth(-64), Engine.scaleHeight(-23));
        this.addChild(sprite, 10.0F);
        this.menu = new UpgradeMenu(this);
        PressableSprite button = new PressableSprite(ImageCache.getBitmap(65), ImageCache.getBitmap(65));
        button.setPosition(Engine.scaleWidth(383), Engine.scaleHeight(189));
        button.setListener(new ResumeClickListener(this));
        this.menu.addChild(button, 1.0F);
        button = new PressableSprite(ImageCache.getBitmap(64), ImageCache.getBitmap(64));
        button.setPosition(Engine.scaleWidth(-148), Engine.scaleHeight(-85));
        button.setListener(new LevelDownListener(this));
        this.menu.addChild(button, 1.0F);
        button = new PressableSprite(ImageCache.getBitmap(61), ImageCache.getBitmap(61));
        button.setPosition(Engine.scaleWidth(139), Engine.scaleHeight(-87));
        button.setListener(new LevelUpListener(this));
        this.menu.addChild(button, 1.0F);
        button = new PressableSprite(ImageCache.getBitmap(168), ImageCache.getBitmap(169));
        button.setPosition(Engine.scaleWidth(-339), Engine.scaleHeight(-163));
        button.setListener(new ShopClickListener(this));
        this.menu.addChild(button, 1.0F);
        this.addChild(this.menu, 100.0F);
        // Opens stage 2 last, because setStage reads the menu, the labels and the sprite tables
        // built above.
        this.setStage((byte)2);
    }
}
