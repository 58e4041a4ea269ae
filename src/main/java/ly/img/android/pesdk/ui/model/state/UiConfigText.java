/*
 * Builds the text tool's choice lists. The constructor fills the colour lists; once the model is
 * bound to a handler, onBind adds three font entries and the option and quick-option items, with
 * labels from string resources. The option constants from TextOptionToolPanel serve as indices
 * into one label array, so each must be a valid index there. The default getters return a fixed
 * font id, alignment and colours, and the list getters return the live lists.
 */
package ly.img.android.pesdk.ui.model.state;

import static ly.img.android.pesdk.ui.panels.TextOptionToolPanel.*;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption;
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption;
import ly.img.android.pesdk.ui.panels.item.TextStickerOption;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * The configuration of the text tool: its defaults, fonts, colours and options.
 */
public class UiConfigText extends ImglyState {

    /**
     * Font lists are filled in onBind, so they stay empty until the handler creates and binds this
     * model.
     */
    private final DataSourceArrayList<FontItem> fontList = new DataSourceArrayList<>();
    private final DataSourceArrayList<FontPreviewItem> fontPreviewList = new DataSourceArrayList<>();
    private final DataSourceArrayList<OptionItem> optionList = new DataSourceArrayList<>();
    private final ArrayList<OptionItem> quickOptionsList = new ArrayList<>();
    private final ArrayList<ColorItem> textColorList = new ArrayList<>();
    private final ArrayList<ColorItem> textBackgroundColorList = new ArrayList<>();

    public UiConfigText() {
        // White comes first, the same colour that getDefaultTextColor returns.
        for (int color : new int[]{Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE}) {
            textColorList.add(new ColorItem(color));
        }
        // Transparent comes first, the same colour that getDefaultTextBackgroundColor returns.
        for (int color : new int[]{Color.TRANSPARENT, Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.BLUE}) {
            textBackgroundColorList.add(new ColorItem(color));
        }
    }

    /**
     * Labels come from the resources of the handler's context.
     */
    @Override
    protected void onBind(@NonNull StateHandler stateHandler) {
        Resources res = stateHandler.getResources();
        // These ids are the keys of AssetConfig's font map, so each entry can be matched to a
        // FontAsset there.
        addFont("imgly_font_sans_serif", res.getString(R.string.imgly_font_sans_serif));
        addFont("imgly_font_serif", res.getString(R.string.imgly_font_serif));
        addFont("imgly_font_monospace", res.getString(R.string.imgly_font_monospace));
        // The option constants index this array. labels[OPTION_ADD] is the entry at the position
        // that OPTION_ADD holds, and a constant past the array's end throws
        // ArrayIndexOutOfBoundsException.
        String[] labels = res.getStringArray(R.array.imgly_text_option_labels);
        optionList.add(new TextStickerOption(OPTION_ADD, labels[OPTION_ADD]));
        optionList.add(new TextStickerOption(OPTION_EDIT, labels[OPTION_EDIT]));
        optionList.add(new TextStickerOption(OPTION_FONT, labels[OPTION_FONT]));
        // Colour and background colour use the colour option type, alignment has its own type, and
        // the rest are plain text options.
        optionList.add(new TextStickerColorOption(OPTION_COLOR, labels[OPTION_COLOR]));
        optionList.add(new TextStickerColorOption(OPTION_BG_COLOR, labels[OPTION_BG_COLOR]));
        optionList.add(new TextStickerAlignOption(OPTION_ALIGN, labels[OPTION_ALIGN]));
        optionList.add(new TextStickerOption(OPTION_STRAIGHTEN, labels[OPTION_STRAIGHTEN]));
        quickOptionsList.add(new OptionItem(OPTION_FLIP_H, labels[OPTION_FLIP_H]));
        quickOptionsList.add(new OptionItem(OPTION_FLIP_V, labels[OPTION_FLIP_V]));
        // To-front, undo and redo are ToggleOptions, while the flips and delete are plain
        // OptionItems.
        quickOptionsList.add(new ToggleOption(OPTION_TO_FRONT, labels[OPTION_TO_FRONT]));
        quickOptionsList.add(new OptionItem(OPTION_DELETE, labels[OPTION_DELETE]));
        quickOptionsList.add(new ToggleOption(OPTION_UNDO, labels[OPTION_UNDO]));
        quickOptionsList.add(new ToggleOption(OPTION_REDO, labels[OPTION_REDO]));
    }

    private void addFont(String id, String name) {
        // Each font goes into both lists in the same order, so a position in one list matches the
        // same position in the other.
        fontList.add(new FontItem(id, name));
        fontPreviewList.add(new FontPreviewItem(id, name));
    }

    @NonNull
    public String getDefaultFontId() {
        // One of the three ids that onBind adds and that AssetConfig holds.
        return "imgly_font_sans_serif";
    }

    @NonNull
    public Paint.Align getDefaultTextAlignment() {
        return Paint.Align.LEFT;
    }

    public int getDefaultTextColor() {
        return Color.WHITE;
    }

    public int getDefaultTextBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public DataSourceArrayList<FontItem> getFontList() {
        return fontList;
    }

    public DataSourceArrayList<FontPreviewItem> getFontPreviewList() {
        return fontPreviewList;
    }

    public ArrayList<ColorItem> getTextColorList() {
        return textColorList;
    }

    public ArrayList<ColorItem> getTextBackgroundColorList() {
        return textBackgroundColorList;
    }

    public DataSourceArrayList<OptionItem> getOptionList() {
        return optionList;
    }

    public ArrayList<OptionItem> getQuickOptionsList() {
        return quickOptionsList;
    }
}
