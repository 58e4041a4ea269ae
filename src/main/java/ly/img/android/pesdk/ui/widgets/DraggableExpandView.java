package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a list that shows only its top edge while closed. Dragging it up or tapping it opens it;
 * dragging it down closes it.
 */
public class DraggableExpandView extends FrameLayout {

    /**
     * How much of the view stays visible while closed, in dp.
     */
    private static final int CLOSED_VISIBLE_DP = 48;
    private boolean open;
    private float downY;

    public DraggableExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        animate().translationY(0);
    }

    public void close() {
        close(false);
    }

    /**
     * @param immediately true to close at once, false to animate
     */
    public void close(boolean immediately) {
        open = false;
        if (immediately) {
            animate().cancel();
            setTranslationY(getClosedOffset());
        } else {
            animate().translationY(getClosedOffset());
        }
    }

    private float getClosedOffset() {
        // For example, a 300 px high view at density 2 leaves 96 px showing: offset 300 - 96 = 204
        // px. A view shorter than the strip gets offset 0 and shows in full.
        return Math.max(0, getHeight() - CLOSED_VISIBLE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The closed offset depends on the height, so a closed view snaps to its new offset
        // without animation. The view starts closed, which places it on first layout.
        if (!open) {
            close(true);
        }
    }

    /**
     * While closed, touches go to this view instead of the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While open, the list gets touches, and this view sees only those the children leave
        // unhandled.
        return !open;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Returning true on DOWN is what lets this view receive the UP.
                return true;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates stay fixed while the view moves. An UP at or above the
                // DOWN opens, so a plain tap opens; any downward move closes.
                if (event.getRawY() <= downY) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
