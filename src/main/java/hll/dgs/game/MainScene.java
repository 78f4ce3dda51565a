/*
 * Runs the title menu scene. The constructor shows the banner, centres the scene and builds a
 * hidden, input-disabled menu; update() then lazily creates the reward clip and two side sprites,
 * slides the sprites outward and fades the menu in. startGame and openAchievements play the
 * reverse, sliding the sprites back and fading the menu out, then reach the next scene after 0.5 s
 * through callbacks; refreshMenu resets positions and replays update(). The three sprites exist
 * only after update() has run, so those three methods need it first. BACK opens an exit dialog.
 */
package hll.dgs.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import game.main.ClipRevealEffect;
import game.main.ClipShrinkEffect;
import game.main.ClipSprite;

import hll.dgs.R;
import hll.dgs.sprite.BackgroundMusicToggle;
import hll.dgs.sprite.PressableSprite;
import hll.dgs.sprite.SoundEffectsToggle;

import valritia.resource.Engine;

import valritia.game.GameView;
import valritia.game.ImageCache;

import valritia.yk.action.BaseAction;

import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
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

public final class MainScene extends SensorNode {

    /**
     * Read in onEnter: when true the title music is prepared and the flag cleared; the constructor
     * also clears it.
     */
    public static boolean musicPending;
    /**
     * rewardSprite, rightSprite and leftSprite stay null until update() first runs and creates
     * them.
     */
    ClipSprite rewardSprite;
    AnimationNode rightSprite;
    AnimationNode leftSprite;
    /**
     * Animation data shared by both side sprites; its buffers are recycled in onExit.
     */
    AnimationData atlas;
    ItemMenu menuLayer;
    PressableSprite playButton;

    public MainScene() {
        // Posted to the main looper because AdShowTask changes the activity's banner view, which
        // must happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(new AdShowTask(this));
        // Centring the scene makes every child position below an offset from the screen centre,
        // e.g. the play button sits 352 scaled units right of it.
        setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
        this.atlas = AnimationData.getInstance((short) 476);
        final BitmapSprite bg = BitmapSprite.ofResource(174);
        this.addChildKeepState(bg);
        this.menuLayer = new ItemMenu();

        // The four menu buttons each use their own normal image and share image 201 as the pressed
        // state.
        final PressableSprite refreshBtn = new PressableSprite(
                ImageCache.getBitmap(193),
                ImageCache.getBitmap(201));
        refreshBtn.setListener(new RefreshMenuListener(this));
        this.menuLayer.addChildKeepState(refreshBtn);

        final PressableSprite helpBtn = new PressableSprite(
                ImageCache.getBitmap(192),
                ImageCache.getBitmap(201));
        helpBtn.setListener(new HelpButtonListener(this));
        this.menuLayer.addChildKeepState(helpBtn);

        final PressableSprite aboutBtn = new PressableSprite(
                ImageCache.getBitmap(175),
                ImageCache.getBitmap(201));
        aboutBtn.setListener(new AboutButtonListener(this));
        this.menuLayer.addChildKeepState(aboutBtn);

        final PressableSprite achievementsBtn = new PressableSprite(
                ImageCache.getBitmap(199),
                ImageCache.getBitmap(201));
        achievementsBtn.setListener(new AchievementsButtonListener(this));
        this.menuLayer.addChildKeepState(achievementsBtn);

        final SoundEffectsToggle effectsToggle = new SoundEffectsToggle();
        effectsToggle.setPosition(Engine.scaleWidth(-295.0f), Engine.scaleHeight(-190.0f));
        final BackgroundMusicToggle musicToggle = new BackgroundMusicToggle();
        musicToggle.setPosition(Engine.scaleWidth(-382.0f), Engine.scaleHeight(-193.0f));

        // Play button
        this.playButton = new PressableSprite(
                ImageCache.getBitmap(123),
                ImageCache.getBitmap(124));
        this.playButton.setPosition(Engine.scaleWidth(352.0f), Engine.scaleHeight(-167.0f));
        this.playButton.setListener(new PlayButtonListener(this));

        // layoutItems runs while only the four menu buttons are children; the toggles and play
        // button are added after it and keep the positions set on them.
        this.menuLayer.layoutItems(Engine.scaleWidth(9.0f));
        this.menuLayer.addChildKeepState(effectsToggle);
        this.menuLayer.addChildKeepState(musicToggle);
        this.menuLayer.addChildKeepState(this.playButton);
        // The menu starts invisible and ignores input until update() fades it in.
        this.menuLayer.setAlpha(0);
        this.menuLayer.setInputEnabled(false);
        this.menuLayer.setPosition(0.0f, this.getHeight() * 0.1f);
        this.addChild(this.menuLayer, 100.0f);
        MainScene.musicPending = false;
    }

    public static void showAboutDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(GameView.getInstance().getActivity()).create();
        dlg.setTitle("About");
        dlg.setMessage(GameView.getInstance().getActivity().getResources().getString(R.string.about));
        // A null listener leaves the Ok button to just dismiss the dialog.
        dlg.setButton("Ok", (DialogInterface.OnClickListener) null);
        dlg.show();
    }

    public static void showHelpDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(GameView.getInstance().getActivity()).create();
        dlg.setTitle("Help");
        dlg.setMessage(GameView.getInstance().getActivity().getResources().getString(R.string.help));
        dlg.setButton("Ok", (DialogInterface.OnClickListener) null);
        dlg.show();
    }

    @Override
    public final void onExit() {
        super.onExit();
        // Both the shared ImageCache and this scene's atlas are released on exit, not only this
        // scene's own images.
        ImageCache.clearAll();
        this.atlas.recycleBuffers();
    }

    @Override
    public final boolean onBackPressed() {
        final AlertDialog dlg = new AlertDialog.Builder(GameView.getInstance().getActivity()).create();
        dlg.setMessage("Exit ??");
        dlg.setButton(GameView.getInstance().getActivity().getString(android.R.string.ok), new ExitConfirmListener(this));
        dlg.setButton2(GameView.getInstance().getActivity().getString(android.R.string.cancel), new ExitCancelListener(this));
        dlg.setTitle("Exit");
        dlg.show();
        // Returns true so the press counts as handled; leaving happens only through
        // ExitConfirmListener.
        return true;
    }

    public final void startGame() {
        // Input is disabled first so the menu takes no taps while it fades out.
        this.menuLayer.setInputEnabled(false);
        final BaseAction fadeOut = FadeOut.create(0.1f);
        final BaseAction menuSeq = Sequence.create(fadeOut);
        this.menuLayer.bindAction(menuSeq);

        final BaseAction shrink = new ClipShrinkEffect();
        final BaseAction clipSeq = Sequence.create(shrink);
        this.rewardSprite.bindAction(clipSeq);

        // While sliding back to rest the left sprite runs frame action 4 tagged 10 and the right
        // runs 3, the reverse of the pairing update() uses.
        this.leftSprite.scheduleUpdateWithTag(FrameAction.create(4, -1), 10);

        final BaseAction moveLeft = MoveTo.create(0.2f, Engine.scaleWidth(-54.0f), Engine.scaleHeight(-9.0f));
        final BaseAction leftDone = CallbackAction.create(new SetCounterTenAction(this));
        final BaseAction leftSeq = Sequence.create(moveLeft, leftDone);
        this.leftSprite.bindAction(leftSeq);

        this.rightSprite.scheduleUpdateWithTag(FrameAction.create(3, -1), 10);

        final BaseAction moveRight = MoveTo.create(0.2f, Engine.scaleWidth(55.0f), Engine.scaleHeight(-15.0f));
        final BaseAction rightDone = CallbackAction.create(new SetCounterTenAltAction(this));
        final BaseAction rightSeq = Sequence.create(moveRight, rightDone);
        this.rightSprite.bindAction(rightSeq);

        // The 0.5 s delay outlasts the 0.1 s fade and the 0.2 s slides, so PushGameSceneAction
        // runs after they finish.
        final BaseAction delay = Delay.create(0.5f);
        final BaseAction sendCk = CallbackAction.create(new PushGameSceneAction(this));
        this.bindAction(Sequence.create(delay, sendCk));
    }

    // Plays the menu's intro again: the side sprites slide out and the menu fades in.
    public final void refreshMenu() {
        // update() starts from the constructor's state: menu hidden and off, rolls at rest.
        this.menuLayer.setInputEnabled(false);
        this.menuLayer.setAlpha(0);
        // Puts the side sprites back at their rest positions, so update() slides them out from
        // there rather than from their outer spots.
        this.leftSprite.setPosition(Engine.scaleWidth(-54.0f), Engine.scaleHeight(-9.0f));
        this.rightSprite.setPosition(Engine.scaleWidth(55.0f), Engine.scaleHeight(-15.0f));
        update();
    }

    // Hides the menu, slides the side sprites back and then opens the achievements gallery.
    public final void openAchievements() {
        // Same sequence as startGame except the end callbacks, which here lead to
        // OpenAchievementsAction after 0.5 s.
        this.menuLayer.setInputEnabled(false);
        this.menuLayer.bindAction(Sequence.create(FadeOut.create(0.1f)));
        this.rewardSprite.bindAction(Sequence.create(new ClipShrinkEffect()));

        this.leftSprite.scheduleUpdateWithTag(FrameAction.create(4, -1), 10);
        this.leftSprite.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(-54.0f), Engine.scaleHeight(-9.0f)),
                CallbackAction.create(new PlayAnimListenerOne(this))));

        this.rightSprite.scheduleUpdateWithTag(FrameAction.create(3, -1), 10);
        this.rightSprite.bindAction(Sequence.create(
                MoveTo.create(0.2f, Engine.scaleWidth(55.0f), Engine.scaleHeight(-15.0f)),
                CallbackAction.create(new PlayAnimListenerTwo(this))));

        this.bindAction(Sequence.create(Delay.create(0.5f),
                CallbackAction.create(new OpenAchievementsAction(this))));
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Takes the BACK key, which asks before leaving the game.
        registerInput();
        if (MainScene.musicPending) {
            // Track 486 is fetched through MusicManager; the owner is set before prepare() so it
            // is in place to loop and play the track once ready.
            final Sound music = MusicManager.getInstance().getPlayer(Short.valueOf((short) 486),
                    GameView.getInstance().getActivity(), 486);
            music.setOwner(new MainSceneMusicOwner(this));
            music.prepare();
            MainScene.musicPending = false;
        }
    }

    @Override
    public final void update() {
        super.update();

        // Create the reward sprite once
        if (this.rewardSprite == null) {
            // Created only once; later update() calls reuse it but bind a new ClipRevealEffect
            // each time.
            final BitmapSprite clipSource = BitmapSprite.ofResource(187);
            this.rewardSprite = new ClipSprite(clipSource);
            this.addChildKeepState(this.rewardSprite);
        }
        this.rewardSprite.bindAction(new ClipRevealEffect());

        // Create the left sprite once
        if (this.leftSprite == null) {
            this.leftSprite = new AnimationNode(this.atlas);
            this.leftSprite.play(4, 0);
            this.leftSprite.setPosition(Engine.scaleWidth(-54.0f), Engine.scaleHeight(-9.0f));
            this.addChildKeepState(this.leftSprite);
        }
        // Frame action 3 tagged 10 runs during the slide; AnimEndListenerOne stops tag 10 when the
        // sprite reaches its outer spot.
        this.leftSprite.scheduleUpdateWithTag(FrameAction.create(3, -1), 10);
        // Example: from rest at (-54, -9) the sprite moves to (-305, -18), both scaled, in 0.2 s.
        final BaseAction moveLeft = MoveTo.create(0.2f, Engine.scaleWidth(-305.0f), Engine.scaleHeight(-18.0f));
        final BaseAction leftDone = CallbackAction.create(new AnimEndListenerOne(this));
        this.leftSprite.bindAction(Sequence.create(moveLeft, leftDone));

        // Create the right sprite once
        if (this.rightSprite == null) {
            this.rightSprite = new AnimationNode(this.atlas);
            this.rightSprite.play(3, 0);
            this.rightSprite.setPosition(Engine.scaleWidth(55.0f), Engine.scaleHeight(-15.0f));
            this.addChildKeepState(this.rightSprite);
        }
        // The right sprite mirrors the left: frame action 4 while moving from (55, -15) to (305,
        // -13) in 0.2 s, then AnimEndListenerTwo stops tag 10.
        this.rightSprite.scheduleUpdateWithTag(FrameAction.create(4, -1), 10);
        final BaseAction moveRight = MoveTo.create(0.2f, Engine.scaleWidth(305.0f), Engine.scaleHeight(-13.0f));
        final BaseAction rightDone = CallbackAction.create(new AnimEndListenerTwo(this));
        this.rightSprite.bindAction(Sequence.create(moveRight, rightDone));

        // Show menu with delay
        final BaseAction delay = Delay.create(0.1f);
        // The menu waits 0.1 s and fades in over 0.1 s, so it is fully visible at 0.2 s as the
        // slides end; EnableFlagAction then runs.
        final BaseAction fadeIn = FadeIn.create(0.1f);
        final BaseAction enable = CallbackAction.create(new EnableFlagAction(this));
        this.menuLayer.bindAction(Sequence.create(delay, fadeIn, enable));
    }
}
