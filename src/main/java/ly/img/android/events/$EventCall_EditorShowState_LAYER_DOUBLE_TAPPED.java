/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED {
    interface MainThread<T> {
        void $callEvent_EditorShowState_LAYER_DOUBLE_TAPPED_MAIN_TREAD(T object);
    }
}
