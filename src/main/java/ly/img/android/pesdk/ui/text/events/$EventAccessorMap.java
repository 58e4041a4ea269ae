/*
 * Registers the text option panel's event accessor in the event accessor map, which is the same
 * map object held by the core events module.
 */
package ly.img.android.pesdk.ui.text.events;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.$TextOptionToolPanel_EventAccessor;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

public final class $EventAccessorMap {
  public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
      ly.img.android.events.$EventAccessorMap.classAccessorsMap;

  static {
    // Reading each module's map field runs that class's static initializer first, so those modules
    // are set up before this entry is added.
    ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
    ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
    ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
    classAccessorsMap.put(TextOptionToolPanel.class, $TextOptionToolPanel_EventAccessor.class);
  }
}
