package ly.img.android.pesdk.ui.panels.item;

import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

/**
 * A font shown as a preview of the text.
 */
public class FontPreviewItem extends FontItem {

    public FontPreviewItem(String id, String name) {
        // Only the layout and view holder differ, so it equals a FontItem of the same id.
        super(id, name, R.layout.imgly_list_item_font_preview, FontPreviewViewHolder.class);
    }
}
