/*
 * Keeps one undo stack per integer level. Each entry maps Settings classes to snapshots taken from
 * the handler's models. save drops anything past the current position and appends a new entry.
 * undo and redo move the position one step and restore that entry's snapshots, while revertToStart
 * jumps to entry 0. save dispatches HISTORY_CREATED, undo and revertToStart dispatch UNDO, and
 * redo dispatches REDO.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The undo history: per level, a list of saved states and the position in it.
 */
public class HistoryState extends ImglyState {

    private final HashMap<Integer, Level> levels = new HashMap<>();

    private static final class Level {
        private final ArrayList<HashMap<Class<? extends Settings>, Object>> states = new ArrayList<>();
        /**
         * -1 means no entry yet; the first save makes it 0.
         */
        private int position = -1;
    }

    /**
     * Starts the level anew with the current state as its first entry.
     */
    public void startLevel(int level, Class<? extends Settings>[] settings) {
        // Removing the level first makes the save below create a fresh Level, so all earlier undo
        // and redo entries are gone.
        levels.remove(level);
        save(level, settings);
    }

    /**
     * Drops the states after the position and adds the current one.
     */
    public void save(int level, Class<? extends Settings>[] settings) {
        // With null settings nothing is recorded and no event is sent.
        if (settings == null) {
            return;
        }
        Level history = levels.get(level);
        if (history == null) {
            history = new Level();
            levels.put(level, history);
        }
        // Discards redo entries. With 4 states at position 1, subList(2, 4) is cleared, and the
        // new entry then lands at index 2 with position 2.
        history.states.subList(history.position + 1, history.states.size()).clear();
        HashMap<Class<? extends Settings>, Object> state = new HashMap<>();
        for (Class<? extends Settings> settingsClass : settings) {
            state.put(settingsClass, getStateHandler().getSettingsModel(settingsClass).createSnapshot());
        }
        history.states.add(state);
        history.position++;
        dispatchEvent("HistoryState.HISTORY_CREATED");
    }

    public boolean hasUndoState(int level) {
        Level history = levels.get(level);
        // Position 0 is the starting entry, which has nothing before it to undo to.
        return history != null && history.position > 0;
    }

    public boolean hasRedoState(int level) {
        Level history = levels.get(level);
        return history != null && history.position < history.states.size() - 1;
    }

    public void undo(int level) {
        if (hasUndoState(level)) {
            restore(level, levels.get(level).position - 1);
            dispatchEvent("HistoryState.UNDO");
        }
    }

    public void redo(int level) {
        if (hasRedoState(level)) {
            restore(level, levels.get(level).position + 1);
            dispatchEvent("HistoryState.REDO");
        }
    }

    /**
     * Puts back the state that the level started with.
     */
    public void revertToStart(int level) {
        if (levels.containsKey(level)) {
            restore(level, 0);
            dispatchEvent("HistoryState.UNDO");
        }
    }

    private void restore(int level, int position) {
        Level history = levels.get(level);
        // The position is set before any snapshot is restored, so listeners of the events that
        // restoreSnapshot dispatches already see the new position.
        history.position = position;
        for (Map.Entry<Class<? extends Settings>, Object> entry : history.states.get(position).entrySet()) {
            getStateHandler().getSettingsModel(entry.getKey()).restoreSnapshot(entry.getValue());
        }
    }
}
