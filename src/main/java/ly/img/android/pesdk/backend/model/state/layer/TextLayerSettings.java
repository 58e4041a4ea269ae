/*
 * A sprite layer that carries a TextStickerConfig. refreshConfig sends CONFIG through the owning
 * list after the config has been edited in place, and copy gives the clone its own config.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.support.annotation.NonNull;

import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * A text layer.
 */
public class TextLayerSettings extends SpriteLayerSettings {

    private TextStickerConfig stickerConfig;

    public TextLayerSettings(@NonNull TextStickerConfig stickerConfig) {
        this.stickerConfig = stickerConfig;
    }

    @NonNull
    public TextStickerConfig getStickerConfig() {
        return stickerConfig;
    }

    /**
     * Tells that the sticker config has changed.
     */
    public void refreshConfig() {
        dispatchEvent("TextLayerSettings.CONFIG");
    }

    @Override
    protected LayerListSettings.LayerSettings copy() {
        TextLayerSettings copy = (TextLayerSettings) super.copy();
        // Without this, the clone would share the config, and later edits would also change
        // history snapshots.
        copy.stickerConfig = stickerConfig.copy();
        return copy;
    }
}
