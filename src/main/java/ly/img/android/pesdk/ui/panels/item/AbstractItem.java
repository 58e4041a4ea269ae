package ly.img.android.pesdk.ui.panels.item;

import android.support.annotation.LayoutRes;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;

/**
 * An item of a list: it names the layout and the view holder that show it.
 */
public abstract class AbstractItem {

    /**
     * The layout and view holder are chosen per item, so one adapter can show items of mixed
     * kinds.
     */
    private final int layout;
    /**
     * The view holders shown here take the inflated View in a public constructor.
     */
    private final Class<? extends DataSourceListAdapter.DataSourceViewHolder> viewHolderClass;

    protected AbstractItem(@LayoutRes int layout, Class<? extends DataSourceListAdapter.DataSourceViewHolder> viewHolderClass) {
        this.layout = layout;
        this.viewHolderClass = viewHolderClass;
    }

    @LayoutRes
    public int getLayout() {
        return layout;
    }

    public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }
}
