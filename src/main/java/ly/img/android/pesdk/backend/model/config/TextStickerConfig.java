/*
 * Holds a text layer's fixed text together with a font, text colour, background colour and
 * alignment that can each be changed. copy gives a second instance whose setters leave this one
 * untouched.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * The text of a text layer and its style.
 */
public class TextStickerConfig {

    /**
     * Final with no setter, so different text needs a new config.
     */
    private final String text;
    private FontAsset font;
    private int color;
    private int backgroundColor;
    private Paint.Align align;

    public TextStickerConfig(@NonNull String text, @NonNull FontAsset font, int color, int backgroundColor, @NonNull Paint.Align align) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.align = align;
    }

    @NonNull
    public TextStickerConfig copy() {
        // The FontAsset reference is shared rather than copied. Colours and alignment are plain
        // values, so later setter calls on either instance stay apart. TextLayerSettings.copy
        // relies on this when layers are copied for history snapshots.
        return new TextStickerConfig(text, font, color, backgroundColor, align);
    }

    public String getText() {
        return text;
    }

    public FontAsset getFont() {
        return font;
    }

    public void setFont(FontAsset font) {
        this.font = font;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }
}
