/*
 * Wraps one LinearLayout in a vertical scroll view and hands it to an adapter as the container for
 * its item views. Unlike the horizontal list, it keeps no adapter, so it has no scroll-to-item
 * call.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;

/**
 * A scrolling column of an adapter's item views.
 */
public class VerticalListView extends ScrollView {

    private final LinearLayout itemContainer;

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemContainer = new LinearLayout(context);
        addView(itemContainer);
    }

    public void setAdapter(DataSourceListAdapter adapter) {
        adapter.setContainer(itemContainer);
    }
}
