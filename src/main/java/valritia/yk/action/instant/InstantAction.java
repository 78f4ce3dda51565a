package valritia.yk.action.instant;

import valritia.yk.action.DurationAction;

/**
 * Zero-length action whose effect, if any, happens in setTarget. isDone is always true, so the
 * manager removes it on the first tick.
 */
public class InstantAction extends DurationAction {
    /**
     * Creates an InstantAction.
     */
    protected InstantAction() {
        super(0);
    }
    /**
     * Does nothing.
     * @param dt time from the last step call
     */
    @Override
    public final void step(float dt) {
    }
    /**
     * In an instant action always return true.
     * @return always true.
     */
    @Override
    public final boolean isDone() {
        return true;
    }
    /**
     * Does nothing.
     * @param time 0 or 1, start and end of the action.
     */
    @Override
    public final void update(float time) {
    }
}
