package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;
import android.support.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the last text style the user picked, so a new text layer can start with the same font,
 * colors and alignment. Each value stays null until first read or set, then falls back to the
 * UiConfigText default.
 */
public class UiStateText extends ImglyState {

    private String fontId = null;
    private UiConfigText uiConfigText = null;
    private Integer textColor = null;
    private Integer textBackgroundColor = null;
    private Paint.Align textAlignment = null;

    /**
     * uiConfigText is only assigned here, so any getter called before binding throws on a null
     * config.
     */
    @Override
    protected void onBind(@NonNull @NotNull StateHandler stateHandler) {
        uiConfigText = stateHandler.getStateModel(UiConfigText.class);
    }

    /**
     * Returns the font id of the latest selected font
     *
     * @return the font id string
     */
    @NonNull
    public String getLatestUsedFontId() {
        // The default is copied into fontId on first read, so a later change of the configured
        // default no longer affects this state.
        if (fontId == null) {
            fontId = uiConfigText.getDefaultFontId();
        }

        return fontId;
    }

    /**
     * Returns the latest used text alignment
     *
     * @return the latest used Alignment
     */
    public Paint.Align getLatestTextAlignment() {
        // Like the font, the default alignment is cached on first read. A null set through
        // setTextAlignment is filled in again from the default on the next read.
        if (textAlignment == null) {
            textAlignment = uiConfigText.getDefaultTextAlignment();
        }

        return textAlignment;
    }

    /**
     * Set the latest text alignment
     *
     * @param textAlignment the text alignment
     * @return this
     */
    public UiStateText setTextAlignment(Paint.Align textAlignment) {
        this.textAlignment = textAlignment;
        return this;
    }

    /**
     * Sets the font id string from the latest used font
     *
     * @param fontId the font id string from the latest used font
     * @return this
     */
    public UiStateText setFontId(@NonNull String fontId) {
        this.fontId = fontId;
        return this;
    }

    /**
     * Sets the text background color
     *
     * @param textBackgroundColor the text background color
     * @return this
     */
    public UiStateText setTextBackgroundColor(Integer textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
        return this;
    }

    /**
     * Sets the latest used text color
     *
     * @param textColor the latest used text color
     * @return this
     */
    public UiStateText setTextColor(Integer textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Returns a color
     *
     * @return the last selected color
     */
    public int getLatestUsedTextColor() {
        // A null textColor is replaced by the default on read. Unboxing on return would throw if
        // the default were null.
        if (textColor == null) {
            textColor = uiConfigText.getDefaultTextColor();
        }

        return textColor;
    }

    /**
     * Returns a text background color
     *
     * @return the last selected text background color
     */
    public int getLatestUsedTextBackgroundColor() {
        if (textBackgroundColor == null) {
            textBackgroundColor = uiConfigText.getDefaultTextBackgroundColor();
        }

        return textBackgroundColor;
    }
}
