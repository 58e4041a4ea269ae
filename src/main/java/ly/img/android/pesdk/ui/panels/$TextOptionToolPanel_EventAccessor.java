/*
 * Routes editor events to a TextOptionToolPanel, and replays past events when a panel is added.
 * The event names are split into a synchronous list and a main-thread list, and each name maps to
 * one $callEvent method that calls into the panel. add checks initStates for events that have
 * already fired and runs the matching handlers once, so a panel registered late starts in step
 * with the current state. Touch end and tool stack changes go through TimeOutObject fields instead
 * of calling the panel directly, with the panel passed as the callback argument.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_TextLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TimeOutObject;

@SuppressWarnings("unchecked")
@Deprecated
public class $TextOptionToolPanel_EventAccessor
        extends $EventSet
        implements
        $EventCall_TextLayerSettings_CONFIG.Synchrony<TextOptionToolPanel>,

        $EventCall_HistoryState_UNDO.MainThread<TextOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<TextOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<TextOptionToolPanel>,
        $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.MainThread<TextOptionToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<TextOptionToolPanel>,

        $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<TextOptionToolPanel>,

        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TextOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<TextOptionToolPanel> {
    /**
     * Events whose handlers run on the posting thread, matching the Synchrony interfaces. With the
     * seven main-thread names below, this covers all nine implemented event interfaces.
     */
    private static final String[] eventNames = {
            "TextLayerSettings.CONFIG"
            ,
            "EditorShowState.LAYER_TOUCH_END"
    };
    private static final String[] mainThreadEventNames = {
            "HistoryState.UNDO"
            , "HistoryState.REDO"
            , "HistoryState.HISTORY_CREATED"
            , "EditorShowState.LAYER_DOUBLE_TAPPED"
            , "LayerListSettings.SELECTED_LAYER"
            ,
            "UiStateMenu.TOOL_STACK_CHANGED"
            , "LayerListSettings.LAYER_LIST"
    };

    @Override
    public synchronized void add(final Object raw_object) {
        // The cast throws ClassCastException for any object that is not a TextOptionToolPanel,
        // before super.add is reached.
        final TextOptionToolPanel object = (TextOptionToolPanel) raw_object;
        super.add(object);
        // Replays events already in initStates: synchronous ones are called directly here, and
        // main-thread ones are posted with ThreadUtils.runOnMainThread. The double tap event has
        // no replay branch.
        if (initStates.contains("EditorShowState.LAYER_TOUCH_END"))
            saveHistoryOnTouchEnd.setTimeOut(30, object);
        if (initStates.contains("TextLayerSettings.CONFIG"))
            object.updateUi();
        // Undo, redo and history creation all map to onHistoryChanged, so one call covers any of
        // the three having fired, rather than one call per event.
        if (
                initStates.contains("HistoryState.UNDO")
                        || initStates.contains("HistoryState.REDO")
                        || initStates.contains("HistoryState.HISTORY_CREATED")
                )
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onHistoryChanged(getStateModel(HistoryState.class));
                }
            });
        // Either layer list event leads to the same onLayerOrderChange, so it runs once even if
        // both names are in initStates.
        if (
                initStates.contains("LayerListSettings.LAYER_LIST")
                        || initStates.contains("LayerListSettings.SELECTED_LAYER")
                )
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onLayerOrderChange();
                }
            });
        // The tool stack replay first moves to the main thread and only then hands the panel to
        // the timeout object, matching the live handler for this event.
        if (
                initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")
                )
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    changeQuickOptionVisibility.setTimeOut(30, object);
                }
            });
    }

    /**
     * Deferred history save: setTimeOut(30, panel) passes the panel, and onTimeOut later calls
     * saveHistoryOnTouchEnd with the current UiStateMenu. Both the touch end replay in add and the
     * live touch end event use this field.
     */
    private TimeOutObject<TextOptionToolPanel> saveHistoryOnTouchEnd =
            new TimeOutObject()
                    .setCallback(new TimeOutObject.Callback<TextOptionToolPanel>() {
                        @Override
                        public void onTimeOut(TextOptionToolPanel object) {
                            object.saveHistoryOnTouchEnd(getStateModel(UiStateMenu.class));
                        }
                    });

    /**
     * Deferred step for tool stack changes. onTimeOut calls changeQuickOptionVisibility with the
     * current UiStateMenu, and both the replay in add and the live event feed it.
     */
    private TimeOutObject<TextOptionToolPanel> changeQuickOptionVisibility =
            new TimeOutObject()
                    .setCallback(new TimeOutObject.Callback<TextOptionToolPanel>() {
                        @Override
                        public void onTimeOut(TextOptionToolPanel object) {
                            object.changeQuickOptionVisibility(getStateModel(UiStateMenu.class));
                        }
                    });

    public String[] getSyncronEventNames() {
        return eventNames;
    }

    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    public void $callEvent_TextLayerSettings_CONFIG(final TextOptionToolPanel object) {
        object.updateUi();
    }

    /**
     * The three history handlers are identical, and each reads HistoryState from getStateModel at
     * call time.
     */
    public void $callEvent_HistoryState_UNDO_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onHistoryChanged(getStateModel(HistoryState.class));
    }

    public void $callEvent_HistoryState_REDO_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onHistoryChanged(getStateModel(HistoryState.class));
    }

    public void $callEvent_HistoryState_HISTORY_CREATED_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onHistoryChanged(getStateModel(HistoryState.class));
    }

    public void $callEvent_EditorShowState_LAYER_DOUBLE_TAPPED_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onDoubleTapped();
    }

    public void $callEvent_LayerListSettings_SELECTED_LAYER_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onLayerOrderChange();
    }

    /**
     * Runs on the posting thread, but the history save itself is deferred through
     * saveHistoryOnTouchEnd.
     */
    public void $callEvent_EditorShowState_LAYER_TOUCH_END(final TextOptionToolPanel object) {
        saveHistoryOnTouchEnd.setTimeOut(30, object);
    }

    public void $callEvent_UiStateMenu_TOOL_STACK_CHANGED_MAIN_TREAD(final TextOptionToolPanel object) {
        changeQuickOptionVisibility.setTimeOut(30, object);
    }

    public void $callEvent_LayerListSettings_LAYER_LIST_MAIN_TREAD(final TextOptionToolPanel object) {
        object.onLayerOrderChange();
    }

}
