package ly.img.android.pesdk.backend.model.state.manager;

import android.support.annotation.NonNull;

/**
 * Base of every editor model. A {@link StateHandler} makes one instance per class and binds it.
 */
public abstract class ImglyState {

    /**
     * Null until bind. Events dispatched before then are dropped.
     */
    private StateHandler stateHandler;

    final void bind(@NonNull StateHandler stateHandler) {
        // The handler is set before onBind, so onBind can use getStateHandler and dispatch events.
        this.stateHandler = stateHandler;
        onBind(stateHandler);
    }

    /**
     * Called once, when the handler makes this model.
     */
    protected void onBind(@NonNull StateHandler stateHandler) {
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /**
     * Dispatches an event by its full name, for example "LayerListSettings.LAYER_LIST".
     */
    protected void dispatchEvent(@NonNull String eventName) {
        if (stateHandler != null) {
            stateHandler.dispatchEvent(eventName);
        }
    }
}
