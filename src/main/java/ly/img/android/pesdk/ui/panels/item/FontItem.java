package ly.img.android.pesdk.ui.panels.item;

import java.util.Map;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.viewholder.FontViewHolder;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * A font to pick. Items of one font are equal by id, whatever list they are in.
 */
public class FontItem extends AbstractItem implements DataSourceArrayList.Identified {

    private final String id;
    private final String name;

    public FontItem(String id, String name) {
        this(id, name, R.layout.imgly_list_item_font, FontViewHolder.class);
    }

    protected FontItem(String id, String name, int layout, Class<? extends DataSourceListAdapter.DataSourceViewHolder> viewHolderClass) {
        super(layout, viewHolderClass);
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this font's asset from the map of assets by id.
     */
    public <T> T getData(Map<String, T> assetMap) {
        // Null when the map has no entry for this id.
        return assetMap.get(id);
    }

    @Override
    public boolean equals(Object other) {
        // Only the id counts. A FontItem and a FontPreviewItem with the same id are equal, though
        // their names and layouts differ.
        return other instanceof FontItem && id.equals(((FontItem) other).id);
    }

    @Override
    public int hashCode() {
        // Based on the id alone, to stay consistent with equals.
        return id.hashCode();
    }
}
