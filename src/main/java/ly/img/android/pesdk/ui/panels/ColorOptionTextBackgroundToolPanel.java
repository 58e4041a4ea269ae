/*
 * Color picker that sets the background color of text layers, using the background color list from
 * UiConfigText. setColor records the pick in UiStateText and, when the selected layer is a text
 * layer, writes it to that layer's config and refreshes it. getColor reads the color back from the
 * same layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

@Keep
public class ColorOptionTextBackgroundToolPanel extends ColorOptionToolPanel {

    public static final String TOOL_ID = "imgly_tool_text_background_color";
    private UiStateText uiStateText;
    private LayerListSettings layerListSettings;
    private UiConfigText textConfig;

    @Keep
    public ColorOptionTextBackgroundToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        uiStateText = stateHandler.getStateModel(UiStateText.class);
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
        textConfig = stateHandler.getSettingsModel(UiConfigText.class);
    }

    @Nullable
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // History is taken from LayerListSettings at level 2, the same pair the foreground and
        // font panels return.
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getHistoryLevel() {
        return 2;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return textConfig.getTextBackgroundColorList();
    }

    @Override
    public void setColor(int color) {
        // Recorded even when no text layer is selected, so getLatestUsedTextBackgroundColor
        // returns this value afterwards.
        uiStateText.setTextBackgroundColor(color);

        TextLayerSettings sticker = getSticker();
        if (sticker != null) {
            sticker.getStickerConfig().setBackgroundColor(color);
            sticker.refreshConfig();

        }
    }

    /**
     * Null when nothing is selected or when the selection is another layer type, since instanceof
     * is false in both cases.
     */
    private TextLayerSettings getSticker() {
        LayerListSettings.LayerSettings selected = layerListSettings.getSelected();

        if (selected instanceof TextLayerSettings) {
            return ((TextLayerSettings) selected);
        }

        return null;
    }

    @Override
    public int getColor() {
        TextLayerSettings sticker = getSticker();
        if (sticker != null) {
            return sticker.getStickerConfig().getBackgroundColor();
        }

        // Without a text layer this is 0, which is transparent black as an Android ARGB int, not
        // the latest used color held in UiStateText.
        return 0;
    }
}
