package transition;

import valritia.yk.action.TimerCallback;

/**
 * Each tick finishes the given transition.
 */
final class SwapCallback implements TimerCallback {
    private Transition t;
    
    SwapCallback(Transition t) {
        this.t = t;
    }
    
    @Override
    public final void tick(float count) {
        t.buildMatrix();
    }
}
