package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * A tool's panel. The editor attaches it into its tool container and detaches it on the back
 * step; while attached it gets the events of its accessor.
 */
public abstract class AbstractToolPanel {

    private final StateHandler stateHandler;
    /**
     * Non-null from attach until the delayed step of detach, so isAttached stays true while the
     * exit animation runs.
     */
    private View panelView;

    public AbstractToolPanel(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @NonNull
    public StateHandler getStateHandler() {
        return stateHandler;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected void onAttached(Context context, @NonNull View panelView) {
    }

    @NonNull
    protected abstract Animator createShowAnimator(@NonNull View panelView);

    @NonNull
    protected abstract Animator createExitAnimator(@NonNull View panelView);

    /**
     * Plays the exit animator and returns its length in ms. {@code revertChanges} puts back the
     * state that this panel's history level started with.
     */
    protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
        // The history is reverted before the exit animation starts, so the state goes back while
        // the panel is still visible.
        if (revertChanges) {
            getHistoryState().revertToStart(getHistoryLevel());
        }
        Animator animator = createExitAnimator(panelView);
        animator.start();
        // detach waits this many milliseconds before it removes the view. The long duration is cut
        // to an int.
        return (int) animator.getDuration();
    }

    protected void onDetached() {
    }

    @Nullable
    protected Class<? extends Settings>[] getHistorySettings() {
        return null;
    }

    protected int getHistoryLevel() {
        // With the default level 1, saveEndState writes to level 0.
        return 1;
    }

    public boolean isAttached() {
        return panelView != null;
    }

    private HistoryState getHistoryState() {
        return stateHandler.getStateModel(HistoryState.class);
    }

    protected void saveLocalState() {
        getHistoryState().save(getHistoryLevel(), getHistorySettings());
    }

    /**
     * Saves the history settings at the level that this panel was opened from.
     */
    protected void saveEndState() {
        // For example, a panel at level 2 saves its result into level 1.
        getHistoryState().save(getHistoryLevel() - 1, getHistorySettings());
    }

    protected void undoLocalState() {
        getHistoryState().undo(getHistoryLevel());
    }

    protected void redoLocalState() {
        getHistoryState().redo(getHistoryLevel());
    }

    /**
     * Shows the panel in the parent; the current state becomes the first entry of its history level.
     */
    public void attach(@NonNull ViewGroup parent) {
        // The StateHandler serves as the Context here and in onAttached. Passing attachToRoot
        // false means the view is added only by addView below.
        panelView = LayoutInflater.from(stateHandler).inflate(getLayoutResource(), parent, false);
        // The level starts before onAttached and before the listener is registered, so the first
        // entry holds the state from before any handler runs.
        getHistoryState().startLevel(getHistoryLevel(), getHistorySettings());
        parent.addView(panelView);
        onAttached(stateHandler, panelView);
        // Registered after onAttached, so events delivered on registration find the views that the
        // subclass set up.
        stateHandler.registerSettingsEventListener(this);
        createShowAnimator(panelView).start();
    }

    /**
     * Removes the panel once its exit animation has run.
     */
    public void detach(boolean revertChanges) {
        // Captured here because panelView is cleared only in the delayed step.
        final View view = panelView;
        int delay = onBeforeDetach(view, revertChanges);
        // Runs on the main thread after the exit animation's length. Until then the panel stays
        // registered and keeps getting events.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                panelView = null;
                onDetached();
                stateHandler.unregisterSettingsEventListener(AbstractToolPanel.this);
            }
        }, delay);
    }
}
