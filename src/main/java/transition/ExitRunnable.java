/*
 * Last step of FadeTransition's sequence; it calls finish to reset both scenes and schedule the
 * swap.
 */
package transition;

final class ExitRunnable implements Runnable {
    private FadeTransition transition;
    
    ExitRunnable(FadeTransition transition) {
        this.transition = transition;
    }
    
    @Override
    public final void run() {
        this.transition.finish();
    }
}
