package ly.img.android.events;

import java.util.HashMap;

/**
 * The registry of event accessors: the class of a registered object to the class of its accessor.
 * Every module's map shares this instance.
 */
public final class $EventAccessorMap {
    /**
     * A plain HashMap with no locking. The text and ui module maps refer to this same object.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<>();
}
