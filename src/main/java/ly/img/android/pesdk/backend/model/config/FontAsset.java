package ly.img.android.pesdk.backend.model.config;

import android.graphics.Typeface;
import android.support.annotation.NonNull;

/**
 * A font family that the system has.
 */
public class FontAsset {

    /**
     * The text that the font previews show.
     */
    public static String currentPreviewText = "Abc";

    private final String id;
    private final String fontFamily;

    /**
     * Nothing is checked here. Both values are kept as given and never change afterwards.
     */
    public FontAsset(@NonNull String id, @NonNull String fontFamily) {
        this.id = id;
        this.fontFamily = fontFamily;
    }

    public String getId() {
        return id;
    }

    /**
     * True when the typeface can be made at once, as for every system font; previews load other
     * fonts off the main thread.
     */
    public boolean isLocalAsset() {
        // Always true, so no instance of this class takes the off-main-thread path.
        return true;
    }

    public Typeface getTypeface() {
        // Each call makes a new Typeface from the family name, in normal style.
        return Typeface.create(fontFamily, Typeface.NORMAL);
    }
}
