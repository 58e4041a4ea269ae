package ly.img.android.pesdk.ui.events;

import java.util.HashMap;

/**
 * This module's accessor map: the core map itself.
 */
public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
            ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
