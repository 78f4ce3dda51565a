/*
 * Pairs a listener with the priority that orders TouchDispatcher's list.
 */
package touch;

final class ListenerEntry {
    TouchListener listener;
    int priority;

    public ListenerEntry(TouchListener listener, int priority) {
        this.listener = listener;
        this.priority = priority;
    }
}
