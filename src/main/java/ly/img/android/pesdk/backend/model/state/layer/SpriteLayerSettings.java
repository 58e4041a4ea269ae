/*
 * Adds flip and rotation state to a layer. Each flip call toggles its flag, so two calls give back
 * the first state, and the rotation is stored as given. All three are plain fields, so
 * LayerSettings.copy carries them into copies.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * A layer drawn as a sprite that can be flipped and turned.
 */
public abstract class SpriteLayerSettings extends LayerListSettings.LayerSettings {

    private boolean horizontalFlipped;
    private boolean verticalFlipped;
    private float stickerRotation;

    public void flipHorizontal() {
        horizontalFlipped = !horizontalFlipped;
    }

    public void flipVertical() {
        verticalFlipped = !verticalFlipped;
    }

    public boolean isHorizontalFlipped() {
        return horizontalFlipped;
    }

    public boolean isVerticalFlipped() {
        return verticalFlipped;
    }

    /**
     * @return the rotation in degrees
     */
    public float getStickerRotation() {
        return stickerRotation;
    }

    /**
     * The value is not wrapped into a range; 370 stays 370.
     */
    public void setStickerRotation(float stickerRotation) {
        this.stickerRotation = stickerRotation;
    }
}
