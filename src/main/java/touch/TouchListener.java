/*
 * Event callbacks from TouchDispatcher; returning true stops delivery to later listeners.
 */
package touch;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onDown(MotionEvent event);
    boolean onUp(MotionEvent event);
    boolean onMove(MotionEvent event);
    boolean onKey(int keyCode);
}
