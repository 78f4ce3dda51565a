package transition;

import android.graphics.Color;

import valritia.yk.action.instant.RunnableAction;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.animation.SpriteNode;
import valritia.yk.node.ColorRect;

public final class FadeTransition extends Transition {
    private int overlayColor;
    
    private FadeTransition(CenteredSprite scene) {
        super(scene);
        this.overlayColor = Color.BLACK;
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
        (layer = new ColorRect(this.overlayColor)).setAlpha(1);
        // The incoming scene stays hidden until the overlay has faded in.
        this.incoming.setVisible(false);
        this.addChildWithZ(layer, 2.0F, -86050082);
        SpriteNode overlay = this.getChildByTag(-86050082);
        // Each fade takes half of duration, so the whole sequence lasts duration seconds.
        FadeIn fadeIn = FadeIn.create(this.duration / 2.0F);
        RunnableAction enterAction = RunnableAction.create(new EnterRunnable(this));
        FadeOut fadeOut = FadeOut.create(this.duration / 2.0F);
        RunnableAction exitAction = RunnableAction.create(new ExitRunnable(this));
        overlay.scheduleUpdate(Sequence.create(fadeIn, enterAction, fadeOut, exitAction));
    }
}
