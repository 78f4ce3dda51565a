/*
 * Delivers key and touch events to registered TouchListeners in ascending priority order. Delivery
 * stops at the first listener that returns true and returns that result, or false if no listener
 * claims the event. Entries live in a CopyOnWriteArrayList, so each dispatch walks a snapshot, and
 * a callback may add or remove listeners without error; such changes apply from the next event.
 * While the enabled flag is off (Transition switches it off and on), both dispatch methods return
 * false at once without calling any listener. Each enabled dispatch then waits up to 20 ms on this
 * object before returning.
 */
package touch;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TouchDispatcher {
    private static TouchDispatcher instance;
    private CopyOnWriteArrayList listeners;
    private boolean              enabled;
    
    private TouchDispatcher() {
        this.enabled = true;
        this.listeners = new CopyOnWriteArrayList();
    }
    
    public static TouchDispatcher getInstance() {
        if(instance == null) {
            instance = new TouchDispatcher();
        }
        
        return instance;
    }
    
    public final void removeListener(TouchListener listener) {
        Iterator entries = this.listeners.iterator();
        while(entries.hasNext()) {
            ListenerEntry entry;
            // Matches by identity and removes only the first match, which is enough because
            // addListener never lets a listener appear twice.
            if((entry = (ListenerEntry)entries.next()).listener == listener) {
                this.listeners.remove(entry);
                break;
            }
        }
    }
    
    // Entries stay sorted by priority; a listener is registered only once.
    public final void addListener(TouchListener listener, int priority) {
        // Re-adding a listener that is already registered is ignored, even with a new priority;
        // remove it first to change its priority.
        Iterator entries = this.listeners.iterator();
        while(entries.hasNext()) {
            if(((ListenerEntry)entries.next()).listener == listener) {
                return;
            }
        }
        
        // The index counts the entries with lower priority, so a new entry goes before existing
        // ones of equal priority; with priorities 1, 3, 3, 5 a new 3 gets index 1.
        int index = 0;
        entries = this.listeners.iterator();
        while(entries.hasNext()) {
            if(((ListenerEntry)entries.next()).priority < priority) {
                ++index;
            }
        }
        
        this.listeners.add(index, new ListenerEntry(listener, priority));
    }
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final boolean dispatchKey(int keyCode) {
        boolean handled = false;
        if(this.enabled) {
            Iterator entries = this.listeners.iterator();
            while(entries.hasNext()) {
                if((handled = ((ListenerEntry)entries.next()).listener.onKey(keyCode))) {
                    break;
                }
            }
            // wait needs this object's monitor; it pauses the caller up to 20 ms, and an interrupt
            // is only logged, with handled still returned.
            synchronized(this) {
                try
                {
                    this.wait(20L);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return handled;
    }
    
    public final boolean dispatchTouch(MotionEvent event) {
        boolean handled = false;
        if(this.enabled) {
            Iterator entries;
            // Any action other than down, up and move reaches no listener but still waits.
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                entries = this.listeners.iterator();
                while(entries.hasNext()) {
                    if((handled = ((ListenerEntry)entries.next()).listener.onDown(event))) {
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                entries = this.listeners.iterator();
                while(entries.hasNext()) {
                    if((handled = ((ListenerEntry)entries.next()).listener.onUp(event))) {
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                entries = this.listeners.iterator();
                while(entries.hasNext()) {
                    if((handled = ((ListenerEntry)entries.next()).listener.onMove(event))) {
                        break;
                    }
                }
                break;
            }
            
            synchronized(this) {
                try {
                    this.wait(20L);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return handled;
    }
    
    /**
     * Drops all entries but leaves the enabled flag as it is.
     */
    public final void clear() {
        this.listeners.clear();
    }
}
