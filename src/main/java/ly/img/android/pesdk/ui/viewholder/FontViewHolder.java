/*
 * Binds a font item by setting its name as the text of the item's root view, which therefore must
 * be a TextView.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.FontItem;

/**
 * Shows a font's name.
 */
@Keep
public class FontViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FontItem, Void> {

    @Keep
    public FontViewHolder(@NonNull View v) {
        super(v);
    }

    /**
     * Only the name text is set here; no typeface is applied.
     */
    @Override
    protected void bindData(FontItem data) {
        ((TextView) itemView).setText(data.getName());
    }
}
