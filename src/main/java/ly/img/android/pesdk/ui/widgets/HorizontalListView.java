/*
 * Wraps one LinearLayout in a horizontal scroll view and hands it to an adapter as the container
 * for its item views. It can also scroll an item's view to the left edge.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;

/**
 * A scrolling row of an adapter's item views.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout itemContainer;
    private DataSourceListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemContainer = new LinearLayout(context);
        addView(itemContainer);
    }

    public void setAdapter(DataSourceListAdapter adapter) {
        this.adapter = adapter;
        // setAdapter must come before scrollItemToVisibleArea, which reads the stored adapter.
        adapter.setContainer(itemContainer);
    }

    public void scrollItemToVisibleArea(Object item) {
        View itemView = adapter.getItemView(item);
        // If the adapter gives no view for the item, nothing scrolls.
        if (itemView != null) {
            smoothScrollTo(itemView.getLeft(), 0);
        }
    }
}
