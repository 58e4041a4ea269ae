/*
 * Holds the objects registered under one accessor and delivers events to them by reflection.
 * StateHandler creates the set, calls init, then adds and removes objects. callEvent builds the
 * method name from the event name and copies the object list under the lock. It then calls that
 * method on this set once per object, either at once or posted to the main thread.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;
import java.util.Set;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The objects registered with one event accessor. Subclasses list their event names and have a
 * {@code $callEvent_<State>_<EVENT>} method for each.
 */
public abstract class $EventSet {

    /**
     * The event names that the handler has already dispatched, so {@link #add} can replay them.
     */
    protected Set<String> initStates;
    private StateHandler stateHandler;
    private final ArrayList<Object> objects = new ArrayList<>();

    void init(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        // Keeps a reference to the handler's live set rather than a copy, so events dispatched
        // later appear here too.
        this.initStates = stateHandler.dispatchedEvents;
    }

    public synchronized void add(Object object) {
        objects.add(object);
    }

    public synchronized void remove(Object object) {
        objects.remove(object);
    }

    protected <T extends ImglyState> T getStateModel(Class<T> modelClass) {
        return stateHandler.getStateModel(modelClass);
    }

    public abstract String[] getSyncronEventNames();

    public abstract String[] getMainThreadEventNames();

    void callEvent(String eventName, boolean onMainThread) {
        // For example, "HistoryState.UNDO" on the main thread gives
        // $callEvent_HistoryState_UNDO_MAIN_TREAD; the synchronous name has no suffix.
        final String methodName = "$callEvent_" + eventName.replace('.', '_') + (onMainThread ? "_MAIN_TREAD" : "");
        Object[] receivers;
        synchronized (this) {
            // Copies the list under the lock, so add or remove calls made during delivery,
            // including from a callback, leave this loop unchanged.
            receivers = objects.toArray();
        }
        for (final Object object : receivers) {
            if (onMainThread) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        invoke(methodName, object);
                    }
                });
            } else {
                invoke(methodName, object);
            }
        }
    }

    private void invoke(String methodName, Object object) {
        try {
            // Looks up a public method with one Object parameter on the concrete set class. A
            // missing method becomes an IllegalStateException.
            getClass().getMethod(methodName, Object.class).invoke(this, object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
