/*
 * Unchecked exception thrown when a transition's incoming scene is already the current scene.
 */
package transition;

final class TransitionException extends RuntimeException {
    public TransitionException(String message) {
        super(message);
    }
}
