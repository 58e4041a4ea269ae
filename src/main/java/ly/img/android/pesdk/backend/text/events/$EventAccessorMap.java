package ly.img.android.pesdk.backend.text.events;

import java.util.HashMap;

/**
 * The accessor map of this module; it adds no accessors of its own here and shares the core map.
 */
public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
            ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
