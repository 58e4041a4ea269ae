/*
 * Holds one packed colour int for a colour list, always shown with the colour item layout and
 * ColorViewHolder.
 */
package ly.img.android.pesdk.ui.panels.item;

import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

/**
 * A colour to pick.
 */
public class ColorItem extends AbstractItem {

    private final int color;

    public ColorItem(int color) {
        super(R.layout.imgly_list_item_color, ColorViewHolder.class);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
