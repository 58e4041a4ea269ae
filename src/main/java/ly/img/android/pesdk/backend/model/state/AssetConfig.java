/*
 * Keeps a fixed table of three system font families keyed by id, filled in the constructor.
 * getAssetMap returns that table for FontAsset and a new empty map for any other class.
 */
package ly.img.android.pesdk.backend.model.state;

import android.support.annotation.NonNull;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * The editor's assets by type and id. It holds the fonts that the font lists name.
 */
public class AssetConfig extends ImglyState {

    private final HashMap<String, FontAsset> fonts = new HashMap<>();

    public AssetConfig() {
        // These keys are the ids that UiConfigText puts in its font lists.
        fonts.put("imgly_font_sans_serif", new FontAsset("imgly_font_sans_serif", "sans-serif"));
        fonts.put("imgly_font_serif", new FontAsset("imgly_font_serif", "serif"));
        fonts.put("imgly_font_monospace", new FontAsset("imgly_font_monospace", "monospace"));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T> HashMap<String, T> getAssetMap(Class<T> assetClass) {
        // The live map is returned, so a caller's puts show up in every later lookup.
        return assetClass == FontAsset.class ? (HashMap<String, T>) fonts : new HashMap<String, T>();
    }
}
