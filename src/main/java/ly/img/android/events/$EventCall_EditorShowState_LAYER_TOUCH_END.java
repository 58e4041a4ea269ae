/*
 * Declares the per-object callback that dispatch of this event calls on the dispatching thread.
 */
package ly.img.android.events;

public interface $EventCall_EditorShowState_LAYER_TOUCH_END {
    interface Synchrony<T> {
        void $callEvent_EditorShowState_LAYER_TOUCH_END(T object);
    }
}
