package ly.img.android.pesdk.utils;

import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * A list of list items that finds an item by its string id.
 */
public class DataSourceArrayList<T> extends ArrayList<T> {

    /**
     * An item with a string id.
     */
    public interface Identified {
        String getId();
    }

    @Nullable
    public T findById(String id) {
        // Returns the first match in list order. Items that are not Identified are skipped, and a
        // null id matches nothing.
        for (T item : this) {
            if (item instanceof Identified && ((Identified) item).getId().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
