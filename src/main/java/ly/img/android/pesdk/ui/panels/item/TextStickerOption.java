package ly.img.android.pesdk.ui.panels.item;

/**
 * An option that edits the text layer.
 */
public class TextStickerOption extends OptionItem {

    /**
     * Adds no members; OptionViewHolder gives its subclasses their own display.
     */
    public TextStickerOption(int id, String name) {
        super(id, name);
    }
}
