package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Paint;

/**
 * A text layer option that shows the text alignment.
 */
public class TextStickerAlignOption extends TextStickerOption {

    /**
     * Null until set. OptionViewHolder then centres the label.
     */
    private Paint.Align align;

    public TextStickerAlignOption(int id, String name) {
        super(id, name);
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }
}
