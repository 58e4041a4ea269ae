/*
 * Binds a colour item by painting the swatch view's background with the item's colour int.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.text.R;

/**
 * Shows a colour swatch.
 */
@Keep
public class ColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<ColorItem, Void> {
    /**
     * Looked up once, in the constructor, from the item layout's view with id color.
     */
    private final View colorView;

    @Keep
    public ColorViewHolder(@NonNull View v) {
        super(v);
        colorView = v.findViewById(R.id.color);
    }

    @Override
    protected void bindData(ColorItem data) {
        colorView.setBackgroundColor(data.getColor());
    }
}
