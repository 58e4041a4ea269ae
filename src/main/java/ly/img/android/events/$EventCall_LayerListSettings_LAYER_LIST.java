/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_LayerListSettings_LAYER_LIST {
    interface MainThread<T> {
        void $callEvent_LayerListSettings_LAYER_LIST_MAIN_TREAD(T object);
    }
}
