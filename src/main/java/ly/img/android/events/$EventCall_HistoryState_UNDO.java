/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_HistoryState_UNDO {
    interface MainThread<T> {
        void $callEvent_HistoryState_UNDO_MAIN_TREAD(T object);
    }
}
