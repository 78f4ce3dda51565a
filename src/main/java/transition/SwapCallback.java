/*
 * Timer callback scheduled by Transition.finish; its first tick calls setNewScene, which
 * unschedules it, so it runs once.
 */
package transition;

import valritia.yk.action.TimerCallback;

final class SwapCallback implements TimerCallback {
    private Transition transition;
    
    SwapCallback(Transition transition) {
        this.transition = transition;
    }
    
    @Override
    public final void tick(float dt) {
        transition.setNewScene();
    }
}
