package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * The image's transformation.
 */
public class TransformSettings extends ImglyState {

    /**
     * Not wrapped into a range. Any float, negative or above 360, is stored as given.
     */
    private float rotation;

    /**
     * @return the image rotation in degrees
     */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        // No event is dispatched when the value changes.
        this.rotation = rotation;
    }
}
