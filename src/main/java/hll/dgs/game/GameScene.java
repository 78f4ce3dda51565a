/*
 * Builds a menu scene with a background, a clipped desk group, two animated hands and two button
 * menus, and drives its opening and closing animations. The constructor makes the fixed parts and
 * the lower menu. onEnter loads saved data, rebuilds the upper menu with rank-locked buttons,
 * plays the reveal and starts the music once. onExit frees images and removes the upper menu. Each
 * button listener calls playClosingAnimation and then schedules its own scene change, while
 * RightSwingDoneCallback re-enables input once the opening slide ends, so the menus take no taps
 * while the hands move.
 */
package hll.dgs.game;

import game.main.ClipRevealEffect;
import game.main.ClipSprite;
import game.main.ClipShrinkEffect;
import game.main.GameData;
import hll.dgs.sprite.PressableSprite;
import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.audio.MusicManager;
import valritia.yk.audio.Sound;
import valritia.yk.node.SensorNode;
import valritia.yk.ui.ItemMenu;

public final class GameScene extends SensorNode {
    /**
     * Menu of the three choice buttons. It is recreated on every onEnter, added as a child of
     * actorGroup, and removed from actorGroup again in onExit.
     */
    ItemMenu upperStage;
    /**
     * Saved data loaded in onEnter. Its rankTwo and rankThree flags decide whether the yellow and
     * green buttons are locked.
     */
    GameData gameState;

    /**
     * Animation sheet shared by both hands; onExit recycles its buffers.
     */
    AnimationData sheet;
    /**
     * Clip container around the desk. It also holds upperStage, and it receives the reveal and
     * shrink clip effects.
     */
    ClipSprite actorGroup;
    /**
     * Each hand slides between a resting spot near the desk and an outer spot, and a frame action
     * tagged 10 plays during the slide.
     */
    AnimationNode leftHand;
    AnimationNode rightHand;
    /**
     * Menu with the exit and tasks buttons. It is built once in the constructor and is never
     * removed in onExit.
     */
    ItemMenu lowerStage;

    public GameScene() {
        // Puts the scene's origin at half its width and height; the child positions below are
        // given relative to that point, scaled through Engine.
        setPosition(getWidth() / 2.0F, getHeight() / 2.0F);
        sheet = AnimationData.getInstance((short) 476);

        final BitmapSprite background = BitmapSprite.ofResource(174);
        addChildKeepState(background);
        final BitmapSprite desk = BitmapSprite.ofResource(187);
        actorGroup = new ClipSprite(desk);
        addChildKeepState(actorGroup);
        leftHand = new AnimationNode(sheet);
        // The left hand starts on sequence 4. The opening swing then plays 3 and the closing plays
        // 4 again; the right hand uses the reverse.
        leftHand.play(4, 0);
        // Scaled resting spot (-54, -9); playClosingAnimation slides the hand back to exactly this
        // point.
        leftHand.setPosition(Engine.scaleWidth(-54.0F), Engine.scaleHeight(-9.0F));
        addChildKeepState(leftHand);
        rightHand = new AnimationNode(sheet);
        rightHand.play(3, 0);
        // Scaled resting spot (55, -15), also the closing slide's target.
        rightHand.setPosition(Engine.scaleWidth(55.0F), Engine.scaleHeight(-15.0F));
        addChildKeepState(rightHand);
        lowerStage = new ItemMenu();

        // Both images are bitmap 197, unlike the tasks button, which gets 203 and 201.
        final PressableSprite exitButton = new PressableSprite(
                ImageCache.getBitmap(197),
                ImageCache.getBitmap(197));
        exitButton.setPosition(Engine.scaleWidth(-382.0F), Engine.scaleHeight(-192.0F));
        exitButton.setListener(new FirstButtonListener(this));
        lowerStage.addItem(exitButton);

        final PressableSprite tasksButton = new PressableSprite(
                ImageCache.getBitmap(203),
                ImageCache.getBitmap(201));
        tasksButton.setPosition(0.0F, Engine.scaleHeight(203.0F));
        tasksButton.setListener(new SecondButtonListener(this));
        lowerStage.addItem(tasksButton);

        // Attached once here rather than in onEnter; onEnter only resets its selection.
        addChild(lowerStage, 100.0F);
    }

    @Override
    public final void onExit() {
        super.onExit();
        ImageCache.clearAll();
        sheet.recycleBuffers();
        actorGroup.removeChild(upperStage, true);
    }

    // Disables and fades out both menus and plays the closing animation.
    public final void playClosingAnimation() {
        // Input is cut first so that no further tap reaches either menu during the 0.5-second
        // delay before the scene change.
        upperStage.setInputEnabled(false);
        lowerStage.setInputEnabled(false);
        upperStage.bindAction(FadeOut.create(0.15f));
        lowerStage.bindAction(FadeOut.create(0.15f));

        // Shrink counterpart to the ClipRevealEffect bound in onEnter.
        actorGroup.bindAction(new ClipShrinkEffect());
        // The frame action tagged 10 plays during the 0.2-second slide back to (-54, -9);
        // LeftHandDoneCallback stops tag 10 when the move ends.
        leftHand.scheduleUpdateWithTag(FrameAction.create(4, -1), 10);
        leftHand.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(-54.0F), Engine.scaleHeight(-9.0F)),
                CallbackAction.create(new LeftHandDoneCallback(this))
        ));
        // Same for the right hand, back to (55, -15), stopped by RightHandDoneCallback.
        rightHand.scheduleUpdateWithTag(FrameAction.create(3, -1), 10);
        rightHand.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(55.0F), Engine.scaleHeight(-15.0F)),
                CallbackAction.create(new RightHandDoneCallback(this))
        ));
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Input is registered here, but the menus ignore it until RightSwingDoneCallback enables
        // them.
        registerInput();
        // Loaded on every enter, so the locks below follow the saved data at the time the scene is
        // shown again.
        gameState = GameData.loadInstance();

        // The lower menu persists across enters, so its selection is reset here.
        lowerStage.clearSelection(0);
        // A new upper menu on every enter; onExit removes the previous one from actorGroup.
        upperStage = new ItemMenu();
        final PressableSprite redButton = new PressableSprite(
                ImageCache.getBitmap(171),
                ImageCache.getBitmap(171));
        redButton.setPosition(Engine.scaleWidth(-186.0F), 0.0F);
        redButton.setListener(new ThirdButtonListener(this));
        upperStage.addItem(redButton);

        final PressableSprite yellowButton = new PressableSprite(
                ImageCache.getBitmap(172),
                ImageCache.getBitmap(172));
        yellowButton.setPosition(0.0F, 0.0F);
        yellowButton.setListener(new FourthButtonListener(this));
        // When locked, bitmap 202 is overlaid at scaled (-42, 30) on the button and the button is
        // disabled; it is still added to the menu.
        if (!gameState.rankTwo) {
            final BitmapSprite foreground = BitmapSprite.ofResource(202);
            foreground.setPosition(Engine.scaleWidth(-42.0F), Engine.scaleHeight(30.0F));
            yellowButton.addChildKeepState(foreground);
            yellowButton.setEnabled(false);
        }
        upperStage.addItem(yellowButton);

        final PressableSprite greenButton = new PressableSprite(
                ImageCache.getBitmap(173),
                ImageCache.getBitmap(173));
        greenButton.setPosition(Engine.scaleWidth(176.0F), 0.0F);
        greenButton.setListener(new FifthButtonListener(this));
        // Same lock for the green button, keyed on rankThree.
        if (!gameState.rankThree) {
            final BitmapSprite foreground = BitmapSprite.ofResource(202);
            foreground.setPosition(Engine.scaleWidth(-42.0F), Engine.scaleHeight(30.0F));
            greenButton.addChildKeepState(foreground);
            greenButton.setEnabled(false);
        }
        upperStage.addItem(greenButton);

        upperStage.clearSelection(0);
        // Input stays off until the opening slide finishes.
        upperStage.setInputEnabled(false);
        actorGroup.addChild(upperStage, 10.0F);

        actorGroup.bindAction(new ClipRevealEffect());
        // Opening swing: the hands play sequences 3 (left) and 4 (right) while sliding for 0.2
        // seconds outward to scaled (-305, -18) and (305, -13).
        leftHand.scheduleUpdateWithTag(FrameAction.create(3, -1), 10);
        leftHand.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(-305.0F), Engine.scaleHeight(-18.0F)),
                CallbackAction.create(new LeftSwingDoneCallback(this))
        ));
        // Only the right hand's callback re-enables input; both slides last 0.2 seconds.
        rightHand.scheduleUpdateWithTag(FrameAction.create(4, -1), 10);
        rightHand.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(305.0F), Engine.scaleHeight(-13.0F)),
                CallbackAction.create(new RightSwingDoneCallback(this))
        ));
        // The fade-ins undo the 0.15-second fade-outs of a previous closing animation.
        upperStage.bindAction(FadeIn.create(0.1f));
        lowerStage.bindAction(FadeIn.create(0.2f));
        // musicPending is a static flag on MainScene. Clearing it after the first prepare keeps
        // later enters from starting the track again. Playback begins only when
        // GameSceneMusicOwner.onReady is called.
        if (MainScene.musicPending) {
            final Sound music = MusicManager.getInstance().getPlayer(Short.valueOf((short) 486), GameView.getInstance().getActivity(), 486);
            music.setOwner(new GameSceneMusicOwner(this));
            music.prepare();
            MainScene.musicPending = false;
        }
    }
}
