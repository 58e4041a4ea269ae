package ly.img.android.pesdk.ui.model.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * The stack of open tools. The editor gives the tool container and registers its tools' panels.
 */
public class UiStateMenu extends ImglyState {

    /**
     * One panel class per tool id; registering an id again replaces its class. A tool id that is
     * never registered still opens, but with no panel.
     */
    private final HashMap<String, Class<? extends AbstractToolPanel>> panelClasses = new HashMap<>();
    /**
     * The last entry is the current tool. An entry is removed only by closeCurrentTool.
     */
    private final ArrayList<PanelData> toolStack = new ArrayList<>();
    /**
     * Must be set before a tool with a panel opens, because every panel is attached into this
     * view.
     */
    private ViewGroup toolContainer;

    /**
     * An open tool; a tool with no registered panel has none.
     */
    public static class PanelData {
        public final String toolId;
        @Nullable
        public final Class<? extends AbstractToolPanel> panelClass;
        @Nullable
        private final AbstractToolPanel panel;

        private PanelData(String toolId, Class<? extends AbstractToolPanel> panelClass, AbstractToolPanel panel) {
            this.toolId = toolId;
            this.panelClass = panelClass;
            this.panel = panel;
        }
    }

    public void setToolContainer(@NonNull ViewGroup toolContainer) {
        this.toolContainer = toolContainer;
    }

    public void registerTool(@NonNull String toolId, @NonNull Class<? extends AbstractToolPanel> panelClass) {
        panelClasses.put(toolId, panelClass);
    }

    /**
     * Puts the tool on top of the stack and attaches its panel, if one is registered for it.
     */
    public void openSubTool(@NonNull String toolId) {
        Class<? extends AbstractToolPanel> panelClass = panelClasses.get(toolId);
        AbstractToolPanel panel = null;
        if (panelClass != null) {
            try {
                // The panel class needs a public constructor that takes a StateHandler. If it has
                // none, or the constructor fails, the reflective error is rethrown as
                // IllegalStateException and nothing is pushed.
                panel = panelClass.getConstructor(StateHandler.class).newInstance(getStateHandler());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The entry is pushed before attach, so code run during the panel's attach already sees
        // the new tool as current.
        toolStack.add(new PanelData(toolId, panelClass, panel));
        if (panel != null) {
            panel.attach(toolContainer);
        }
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED");
    }

    /**
     * The back step: detaches the top tool's panel and takes the tool off the stack.
     *
     * @param revertChanges true to put back the state that the tool started with
     */
    public void closeCurrentTool(boolean revertChanges) {
        // Throws IndexOutOfBoundsException on an empty stack, so callers must close only a tool
        // that is open.
        PanelData top = toolStack.remove(toolStack.size() - 1);
        // The entry is already off the stack when detach starts. The panel's view stays on screen
        // until its exit animation ends.
        if (top.panel != null) {
            top.panel.detach(revertChanges);
        }
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED");
    }

    @Nullable
    public PanelData getCurrentPanelData() {
        // Null when no tool is open.
        return toolStack.isEmpty() ? null : toolStack.get(toolStack.size() - 1);
    }

    @Nullable
    public AbstractToolPanel getCurrentTool() {
        PanelData panelData = getCurrentPanelData();
        // Also null when the top tool has no registered panel.
        return panelData != null ? panelData.panel : null;
    }
}
