package transition;

import valritia.yk.action.instant.RunnableAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.node.ColorRect;

public final class FadeTransition extends Transition {
    private int color3;
    
    private FadeTransition(CenteredSprite scene) {
        super(scene);
        // Opaque black, because all alpha bits are set and RGB is zero.
        this.color3 = ~0 << 24;
    }
    
    public static FadeTransition create(CenteredSprite scene) {
        return new FadeTransition(scene);
    }
    
    @Override
    public final void onExit() {
        super.onExit();
        // The tag must match the one used in onEnter so the overlay is removed.
        this.removeChildByTag(-86050082, false);
    }
    
    // Fades a black overlay in, swaps the scenes while covered, fades it out and finishes.
    @Override
    public final void onEnter() {
        super.onEnter();
        ColorRect layer;
        (layer = new ColorRect(this.color3)).setAlpha(1);
        // The outgoing scene stays hidden until the overlay has faded in.
        this.outgoing.setVisible(false);
        this.addChildWithZ(layer, 2.0F, -86050082);
        SpriteNode overlay = this.getChildByTag(-86050082);
        // Each fade takes half of progress, so the whole sequence lasts progress seconds.
        FadeIn fadeIn = FadeIn.create(this.progress / 2.0F);
        EnterRunnable enterRunnable = new EnterRunnable(this);
        RunnableAction enterAction = RunnableAction.create(enterRunnable);
        FadeOut fadeOut = FadeOut.create(this.progress / 2.0F);
        ExitRunnable exitRunnable = new ExitRunnable(this);
        RunnableAction exitAction = RunnableAction.create(exitRunnable);
        overlay.scheduleUpdate(Sequence.create(fadeIn, enterAction, fadeOut, exitAction));
    }
}
