/*
 * Sequence step in FadeTransition that reveals the incoming scene once the overlay covers the
 * screen.
 */
package transition;

final class EnterRunnable implements Runnable {
    private FadeTransition transition;
    
    EnterRunnable(FadeTransition transition) {
        this.transition = transition;
    }
    
    @Override
    public final void run() {
        this.transition.showIncoming();
    }
}
