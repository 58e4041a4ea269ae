/*
 * Declares the per-object callback that main-thread dispatch of this event calls.
 */
package ly.img.android.events;

public interface $EventCall_UiStateMenu_TOOL_STACK_CHANGED {
    interface MainThread<T> {
        void $callEvent_UiStateMenu_TOOL_STACK_CHANGED_MAIN_TREAD(T object);
    }
}
