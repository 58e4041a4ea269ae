/*
 * Holds the ordered layer list and the selected layer, and sends LAYER_LIST and SELECTED_LAYER
 * events on each change made through its methods. Each added layer gets a back reference to this
 * list, so its own dispatchEvent calls route through here; removal clears that reference. For
 * history, createSnapshot stores a copy of each layer plus the selected index. restoreSnapshot
 * rebuilds the list from fresh copies, relinks them and sends the list, selection and text-config
 * events.
 */
package ly.img.android.pesdk.backend.model.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The editor's layers, bottom to top, and the selected one.
 */
public class LayerListSettings extends Settings {

    private final ArrayList<LayerSettings> layers = new ArrayList<>();
    private LayerSettings selected;

    /**
     * A layer of the editor.
     */
    public abstract static class LayerSettings implements Cloneable {

        /**
         * Set by addLayer and restoreSnapshot and cleared by removeLayer. While it is null, the
         * layer's events are dropped.
         */
        private LayerListSettings layerList;
        private boolean inEditMode;

        /**
         * The preview draws the layer's edit frame while this is set.
         */
        public void setInEditMode(boolean inEditMode) {
            this.inEditMode = inEditMode;
        }

        protected void dispatchEvent(String eventName) {
            if (layerList != null) {
                layerList.dispatchEvent(eventName);
            }
        }

        /**
         * Returns a copy that later edits of this layer do not change.
         */
        protected LayerSettings copy() {
            try {
                // Object.clone copies fields shallowly, so referenced objects are shared unless a
                // subclass copies them, as TextLayerSettings does with its config. The clone also
                // keeps the same layerList.
                return (LayerSettings) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Snapshot {
        private final ArrayList<LayerSettings> layers = new ArrayList<>();
        private int selectedIndex;
    }

    @NonNull
    public List<LayerSettings> getLayers() {
        // Returns the live list. Changes made directly through it send no events and skip the back
        // reference that addLayer sets.
        return layers;
    }

    @Nullable
    public LayerSettings getSelected() {
        return selected;
    }

    /**
     * Selects the layer; null clears the selection.
     */
    public void setSelected(@Nullable LayerSettings layer) {
        selected = layer;
        dispatchEvent("LayerListSettings.SELECTED_LAYER");
    }

    public boolean isLayerAtTop(LayerSettings layer) {
        // Compares by identity; an empty list gives false.
        return !layers.isEmpty() && layers.get(layers.size() - 1) == layer;
    }

    /**
     * Adds the layer on top.
     */
    public void addLayer(@NonNull LayerSettings layer) {
        layer.layerList = this;
        layers.add(layer);
        dispatchEvent("LayerListSettings.LAYER_LIST");
    }

    public void removeLayer(LayerSettings layer) {
        // Events fire only when the layer was in the list; an unknown layer is ignored.
        if (layers.remove(layer)) {
            layer.layerList = null;
            dispatchEvent("LayerListSettings.LAYER_LIST");
            // A removed selected layer is deselected after the list event, which sends
            // SELECTED_LAYER as well.
            if (selected == layer) {
                setSelected(null);
            }
        }
    }

    public void bringLayerToFront(LayerSettings layer) {
        if (layers.remove(layer)) {
            layers.add(layer);
            dispatchEvent("LayerListSettings.LAYER_LIST");
        }
    }

    @Override
    public Object createSnapshot() {
        Snapshot snapshot = new Snapshot();
        for (LayerSettings layer : layers) {
            snapshot.layers.add(layer.copy());
        }
        // indexOf gives -1 when nothing is selected, and restore turns -1 back into null.
        snapshot.selectedIndex = layers.indexOf(selected);
        return snapshot;
    }

    /**
     * Replaces the layers with fresh copies of the saved ones, so the snapshot can be put back
     * again.
     */
    @Override
    public void restoreSnapshot(Object state) {
        Snapshot snapshot = (Snapshot) state;
        layers.clear();
        for (LayerSettings layer : snapshot.layers) {
            LayerSettings copy = layer.copy();
            copy.layerList = this;
            layers.add(copy);
        }
        // The index points into the rebuilt list, so the selection becomes the new copy at that
        // slot; for example, index 2 selects the third copy.
        selected = snapshot.selectedIndex < 0 ? null : layers.get(snapshot.selectedIndex);
        dispatchEvent("LayerListSettings.LAYER_LIST");
        dispatchEvent("LayerListSettings.SELECTED_LAYER");
        // Text layers now hold replaced configs, so CONFIG listeners are told as well.
        dispatchEvent("TextLayerSettings.CONFIG");
    }
}
