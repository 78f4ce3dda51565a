package transition;

import android.graphics.Canvas;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.action.TimerCallback;
import touch.TouchDispatcher;

public class Transition extends CenteredSprite {
    private static boolean assertionsDisabled = !Transition.class.desiredAssertionStatus();
    private TimerCallback finishAction;
    protected float   progress;
    protected boolean incomingFirst;
    protected CenteredSprite incoming;
    protected CenteredSprite outgoing;
    
    protected Transition(CenteredSprite outgoing) {
        if(!assertionsDisabled && outgoing == null) {
            throw new AssertionError("Argument scene must be non-null");
        }
        
        this.progress = 1.0F;
        this.outgoing = outgoing;
        this.incoming = GameView.getInstance().getCurrentScene();
        // Throws TransitionException when both scenes are the same.
        if(this.outgoing == this.incoming) {
            throw new TransitionException("Incoming scene must be different from the outgoing scene");
        }
        // Touch stays disabled until buildMatrix runs when the transition finishes.
        TouchDispatcher.getInstance().setEnabled(false);
        this.incomingFirst = true;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
    
    @Override
    public void onExit() {
        super.onExit();
        this.incoming.onExit();
        this.outgoing.update();
    }
    
    /**
     * Resets both scenes to position 0,0 with default scale and rotation, and shows only outgoing.
     * It then binds a callback that completes the swap.
     */
    public final void updatePivot() {
        this.outgoing.setVisible(true);
        this.outgoing.setPosition(0.0F, 0.0F);
        this.outgoing.resetScale();
        this.outgoing.resetRotation();
        this.incoming.setVisible(false);
        this.incoming.setPosition(0.0F, 0.0F);
        this.incoming.resetScale();
        this.incoming.resetRotation();
        this.finishAction = new SwapCallback(this);
        this.scheduleTimer(this.finishAction);
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        // The scene drawn second ends up on top.
        if(this.incomingFirst) {
            this.incoming.draw(canvas);
            this.outgoing.draw(canvas);
        } else {
            this.outgoing.draw(canvas);
            this.incoming.draw(canvas);
        }
    }

    /**
     * The finish callback is unbound first so that it cannot fire again. Touch is then re-enabled.
     */
    public final void buildMatrix() {
        this.unscheduleTimer(this.finishAction);
        GameView.getInstance().replaceScene(this.outgoing);
        TouchDispatcher.getInstance().setEnabled(true);
        this.incoming.setVisible(true);
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
        this.outgoing.onEnter();
    }
    
    public final void restoreOutgoing() {
        this.outgoing.setVisible(true);
        this.incoming.setVisible(false);
    }
    
    @Override
    public final void update() {
        super.update();
    }
}
