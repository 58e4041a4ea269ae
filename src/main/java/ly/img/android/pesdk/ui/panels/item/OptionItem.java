/*
 * Holds an int id and a label for an option list, always shown with the option item layout and
 * OptionViewHolder.
 */
package ly.img.android.pesdk.ui.panels.item;

import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.viewholder.OptionViewHolder;

/**
 * An option button with an id and a label.
 */
public class OptionItem extends AbstractItem {

    /**
     * This id is an int and OptionItem is not Identified, so findById never returns these items.
     */
    private final int id;
    private final String name;

    public OptionItem(int id, String name) {
        super(R.layout.imgly_list_item_option, OptionViewHolder.class);
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
