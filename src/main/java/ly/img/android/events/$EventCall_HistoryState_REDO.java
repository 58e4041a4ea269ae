/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_HistoryState_REDO {
    interface MainThread<T> {
        void $callEvent_HistoryState_REDO_MAIN_TREAD(T object);
    }
}
