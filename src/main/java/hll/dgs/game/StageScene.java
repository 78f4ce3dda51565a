/*
 * Runs the title stage. The constructor lays out a background and several animation nodes from
 * sprite sheet 476 on timed sequences, preloads sound ids 488 through 512, and hides the banner.
 * Input is registered only when the target circle's sequence ends with RefreshSceneListener.
 * Releasing a tap inside a circle near the center replaces this scene with MainScene through a
 * fade. onEnter starts the looping music, and onExit frees the background image and the sprite
 * sheet.
 */
package hll.dgs.game;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import valritia.resource.Engine;
import valritia.game.GameView;
import valritia.game.ImageCache;
import valritia.yk.action.instant.CallbackAction;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.ReusableMoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.AnimationData;
import valritia.yk.animation.AnimationNode;
import valritia.yk.animation.BitmapSprite;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.FrameAction;
import valritia.yk.audio.MusicManager;
import valritia.yk.audio.Sound;
import valritia.yk.action.VisibilityAction;
import valritia.yk.ease.EaseOutElastic;
import valritia.yk.node.SensorNode;
import sound.SoundManager;
import transition.FadeTransition;

public final class StageScene extends SensorNode {
    RectF bounds = new RectF(0.0f, Engine.centerY - Engine.scaleHeight(-240.0f), Engine.width,
            Engine.centerY - Engine.scaleHeight(240.0f));
    AnimationData spriteSheet;

    public StageScene() {
        new Handler(Looper.getMainLooper()).post(new HideSceneOverlayRunnable(this));
        // Centers the node, so children placed with signed offsets sit around the middle, matching
        // onUp's center-relative touch math.
        setPosition(getWidth() / 2, getHeight() / 2);
        spriteSheet = AnimationData.getInstance((short) 476);
        BitmapSprite sprite = BitmapSprite.ofResource(96);
        sprite.setAlpha(0);
        addChildKeepState(sprite);
        // Timeline from construction: the next node fades in at 0.3 s, this background at 1 s,
        // animationNode2 at 2.5 s, and the target circle moves at 3.5 s.
        sprite.bindAction(Sequence.create(Delay.create(1.0f), FadeIn.create(1.0f)));
        AnimationNode node = new AnimationNode(spriteSheet);
        node.setPosition(Engine.scaleWidth(388.0f), Engine.scaleHeight(-147.0f));
        node.play(2, 0);
        node.setAlpha(0);
        addChild(node, 1.0f);
        node.bindAction(
                Sequence.create(Delay.create(0.3f), FadeIn.create(0.5f), FrameAction.create(2, -1)));
        AnimationNode animationNode = new AnimationNode(spriteSheet);
        animationNode.setPosition(Engine.scaleWidth(-329.0f), Engine.scaleHeight(-97.0f));
        animationNode.bindAction(FrameAction.create(9, -1));
        addChildKeepState(animationNode);
        AnimationNode animationNode2 = new AnimationNode(spriteSheet);
        animationNode2.setPosition(Engine.scaleWidth(427.0f), Engine.scaleHeight(-220.0f));
        animationNode2.play(6, 0);
        animationNode2.setAlpha(0);
        addChildKeepState(animationNode2);
        animationNode2.bindAction(Sequence.create(Delay.create(2.5f), FadeIn.create(0.1f),
                FrameAction.create(6, 0),
                CallbackAction.create(new SpawnBonusAction(this)), VisibilityAction.create()));
        AnimationNode targetCircle = new AnimationNode(spriteSheet);
        targetCircle.translate(Engine.scaleWidth(600.0f), Engine.scaleHeight(95.0f));
        targetCircle.play(8, 0);
        // The move is eased with EaseOutElastic. Input is registered only at the end of this
        // chain, after 4 s plus frame animation 8.
        targetCircle
                .bindAction(Sequence.create(Delay.create(3.5f),
                        EaseOutElastic.create(
                                ReusableMoveTo.create(0.5f, Engine.scaleHeight(-588.0f), 0.0f)),
                        FrameAction.create(8, 0),
                        CallbackAction.create(new RefreshSceneListener(this))));
        addChildKeepState(targetCircle);
        // The loop covers 488 to 512 inclusive, 25 sounds; the short i stops at 513.
        short i = 488;
        while (i <= 512) {
            SoundManager.getInstance().loadSound(i);
            i = (short) (i + 1);
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Down and move are consumed with no action; only the release is hit-tested.
        return true;
    }

    @Override
    public final void onExit() {
        super.onExit();
        ImageCache.releaseIds(96);
        spriteSheet.release();
    }

    @Override
    public final boolean onMove(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent evt) {
        // Touch coordinates relative to the screen center.
        float ex = evt.getX() - Engine.centerX;
        float ey = evt.getY() - Engine.centerY;
        // Hit circle of radius 85 times scaleX around the scaled point (12, 145). At scale 1, a
        // release at offset (72, 205) is 60 off on each axis, distance 84.9, so it hits.
        if (Math.hypot(ex - Engine.scaleWidth(12.0f), ey - Engine.scaleHeight(145.0f)) < (Engine.scaleX * 85.0f)) {
            CenteredSprite cs = CenteredSprite.createOn(new MainScene());
            GameView.getInstance().replaceScene(FadeTransition.create(cs));
        }

        // super.onUp runs whether or not the scene was replaced.
        return super.onUp(evt);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Music 486 is fetched by its id. The owner is set before prepare, because
        // StageSceneMusicOwner starts playback when the sound reports ready.
        Sound sound = MusicManager.getInstance().getPlayer(Short.valueOf((short) 486), GameView.getInstance().getActivity(),
                486);
        sound.setOwner(new StageSceneMusicOwner(this));
        sound.prepare();
    }
}
