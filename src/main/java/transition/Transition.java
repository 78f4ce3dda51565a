/*
 * Base node for scene changes: it keeps the scene GameView shows now as outgoing and the given
 * scene as incoming, and draws both in an order set by incomingOnTop. The constructor turns touch
 * dispatch off. A subclass's animation later calls showIncoming to hide outgoing, then finish,
 * which resets both scenes and schedules a SwapCallback. That callback's tick runs setNewScene,
 * which hands incoming to GameView and turns touch back on.
 */
package transition;

import android.graphics.Canvas;

import valritia.game.GameView;
import valritia.yk.animation.CenteredSprite;
import valritia.yk.action.TimerCallback;
import touch.TouchDispatcher;

public class Transition extends CenteredSprite {
    /**
     * The null check below runs only when assertions are enabled for this class.
     */
    private static boolean assertionsDisabled = !Transition.class.desiredAssertionStatus();
    private TimerCallback finishAction;
    protected float   duration;
    protected boolean incomingOnTop;
    protected CenteredSprite outgoing;
    protected CenteredSprite incoming;
    
    protected Transition(CenteredSprite incoming) {
        if(!assertionsDisabled && incoming == null) {
            throw new AssertionError("Argument scene must be non-null");
        }
        
        this.duration = 1.0F;
        this.incoming = incoming;
        this.outgoing = GameView.getInstance().getCurrentScene();
        // Compared by identity; this throw happens before touch is disabled, so a rejected
        // transition leaves input on.
        if(this.incoming == this.outgoing) {
            throw new TransitionException("Incoming scene must be different from the outgoing scene");
        }
        // Touch stays disabled until setNewScene runs when the transition finishes.
        TouchDispatcher.getInstance().setEnabled(false);
        this.incomingOnTop = true;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
    
    @Override
    public void onExit() {
        super.onExit();
        this.outgoing.onExit();
        this.incoming.update();
    }
    
    /**
     * Resets both scenes to position 0,0 with default scale and rotation, and shows only incoming.
     * It then binds a callback that completes the swap.
     */
    public final void finish() {
        this.incoming.setVisible(true);
        this.incoming.setPosition(0.0F, 0.0F);
        this.incoming.resetScale();
        this.incoming.resetRotation();
        this.outgoing.setVisible(false);
        this.outgoing.setPosition(0.0F, 0.0F);
        this.outgoing.resetScale();
        this.outgoing.resetRotation();
        this.finishAction = new SwapCallback(this);
        this.scheduleTimer(this.finishAction);
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        // The constructor sets incomingOnTop to true, so by default outgoing is drawn first and
        // incoming covers it.
        if(this.incomingOnTop) {
            this.outgoing.draw(canvas);
            this.incoming.draw(canvas);
        } else {
            this.incoming.draw(canvas);
            this.outgoing.draw(canvas);
        }
    }

    public final void setNewScene() {
        // Unscheduling first makes the swap run once even though the timer would tick again.
        this.unscheduleTimer(this.finishAction);
        GameView.getInstance().replaceScene(this.incoming);
        TouchDispatcher.getInstance().setEnabled(true);
        // Undoes the hiding done by finish and showIncoming, so outgoing is visible again after
        // the swap.
        this.outgoing.setVisible(true);
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
        this.incoming.onEnter();
    }
    
    public final void showIncoming() {
        this.incoming.setVisible(true);
        this.outgoing.setVisible(false);
    }
    
    @Override
    public final void update() {
        super.update();
    }
}
