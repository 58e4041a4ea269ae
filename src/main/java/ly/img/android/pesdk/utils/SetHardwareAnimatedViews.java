/*
 * An animator listener that puts its views on a hardware layer when an animation starts and gives
 * each view back its own earlier layer type when the animation ends.
 */
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the views on a hardware layer while an animation runs, and back afterwards.
 */
public class SetHardwareAnimatedViews extends AnimatorListenerAdapter {

    private final View[] views;
    /**
     * Indexed like views and filled at start; for example, a view on a software layer goes back to
     * software at the end.
     */
    private final int[] layerTypes;

    public SetHardwareAnimatedViews(View... views) {
        this.views = views;
        this.layerTypes = new int[views.length];
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (int i = 0; i < views.length; i++) {
            layerTypes[i] = views[i].getLayerType();
            views[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (int i = 0; i < views.length; i++) {
            views[i].setLayerType(layerTypes[i], null);
        }
    }
}
