/*
 * Color picker for the text color of text layers, following the same flow as the background panel.
 * The list comes from UiConfigText.getTextColorList, setColor stores the pick in UiStateText and
 * applies it to the selected text layer, and getColor reads it back from that layer.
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

/**
 * A ColorOptionTool panel for the foreground color / text color
 */
public class ColorOptionTextForegroundToolPanel extends ColorOptionToolPanel {
    /**
     * The tool id of this tool panel
     */
    public static final String TOOL_ID = "imgly_tool_text_foreground_color";
    private UiStateText uiStateText;
    private LayerListSettings layerListSettings;
    private UiConfigText textConfig;

    @Keep
    public ColorOptionTextForegroundToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        // UiStateText keeps the latest used text color, which is read back through
        // getLatestUsedTextColor.
        uiStateText = stateHandler.getStateModel(UiStateText.class);
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
        textConfig = stateHandler.getSettingsModel(UiConfigText.class);
    }

    @Nullable
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getHistoryLevel() {
        return 2;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return textConfig.getTextColorList();
    }

    @Override
    public void setColor(int color) {
        // Stored first and unconditionally, so the latest used text color changes even with no
        // text layer selected.
        uiStateText.setTextColor(color);

        TextLayerSettings sticker = getSticker();
        if (sticker != null) {
            sticker.getStickerConfig().setColor(color);
            // Only the selected layer changes: the color goes into its sticker config, followed by
            // refreshConfig on the layer.
            sticker.refreshConfig();
        }
    }

    /**
     * Reads the selection again on each call, so setColor and getColor always act on whatever text
     * layer is selected at that moment.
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
            return sticker.getStickerConfig().getColor();
        }

        // Returns 0 when no text layer is selected, rather than the value kept in UiStateText.
        return 0;
    }
}
