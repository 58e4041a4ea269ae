/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_LayerListSettings_SELECTED_LAYER {
    interface MainThread<T> {
        void $callEvent_LayerListSettings_SELECTED_LAYER_MAIN_TREAD(T object);
    }
}
