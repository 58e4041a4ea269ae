package ly.img.android.pesdk.ui.panels.item;

/**
 * A text layer option that shows a colour.
 */
public class TextStickerColorOption extends TextStickerOption {

    /**
     * 0 until set, which shows as a fully transparent swatch.
     */
    private int color;

    public TextStickerColorOption(int id, String name) {
        super(id, name);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
