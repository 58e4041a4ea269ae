/*
 * Declares the per-object callback that dispatch of this event calls on the dispatching thread.
 */
package ly.img.android.events;

public interface $EventCall_TextLayerSettings_CONFIG {
    interface Synchrony<T> {
        void $callEvent_TextLayerSettings_CONFIG(T object);
    }
}
