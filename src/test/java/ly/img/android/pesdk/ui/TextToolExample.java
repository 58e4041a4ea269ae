/*
 * Provides the shared Robolectric set-up and view lookups for the text panels, plus a test that
 * prints what the options panel shows. startEditor builds an Activity whose content is a
 * FrameLayout handed to UiStateMenu as the tool container. It must run before openTool, which
 * casts the handler's base context back to that Activity and takes the container's last child as
 * the newest panel. The item lookups walk a list's first child: labels, item and swatch read the
 * label and colour views of those item views, and item pairs a label with the view at the same
 * index.
 */
package ly.img.android.pesdk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the editor's part for the text module, under Robolectric in a plain Activity: it registers
 * the four text panels, adds a text layer in the last-used style, opens the options panel and
 * prints what it shows. Run it with {@code mvn -q test -Dtest=TextToolExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToolExample {

    /**
     * Starts the editor's state in the activity, with the text tools registered in a tool container.
     */
    static StateHandler startEditor() {
        // setup() drives the activity through its lifecycle so views can be attached and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout toolContainer = new FrameLayout(activity);
        activity.setContentView(toolContainer);
        // The handler's base context is this activity, which the cast in openTool depends on.
        StateHandler stateHandler = new StateHandler(activity);
        UiStateMenu menu = stateHandler.getStateModel(UiStateMenu.class);
        menu.setToolContainer(toolContainer);
        // Each tool id maps to its panel class; openTool can only open ids registered here.
        menu.registerTool(TextOptionToolPanel.TOOL_ID, TextOptionToolPanel.class);
        menu.registerTool(TextFontOptionToolPanel.TOOL_ID, TextFontOptionToolPanel.class);
        menu.registerTool(ColorOptionTextForegroundToolPanel.TOOL_ID, ColorOptionTextForegroundToolPanel.class);
        menu.registerTool(ColorOptionTextBackgroundToolPanel.TOOL_ID, ColorOptionTextBackgroundToolPanel.class);
        return stateHandler;
    }

    /**
     * Adds a text layer in the last-used style on top and selects it.
     */
    static TextLayerSettings addTextLayer(StateHandler stateHandler, String text) {
        UiStateText style = stateHandler.getStateModel(UiStateText.class);
        // The font is looked up in the asset config's FontAsset map by the last-used font id.
        FontAsset font = stateHandler.getSettingsModel(AssetConfig.class).getAssetMap(FontAsset.class).get(style.getLatestUsedFontId());
        TextLayerSettings layer = new TextLayerSettings(new TextStickerConfig(text, font,
                style.getLatestUsedTextColor(), style.getLatestUsedTextBackgroundColor(), style.getLatestTextAlignment()));
        LayerListSettings layerList = stateHandler.getSettingsModel(LayerListSettings.class);
        // The layer is added before it is selected, so the selection refers to a layer already in
        // the list.
        layerList.addLayer(layer);
        layerList.setSelected(layer);
        return layer;
    }

    /**
     * Opens the tool, lets its show animation run and returns its panel's view.
     */
    static View openTool(StateHandler stateHandler, String toolId) {
        stateHandler.getStateModel(UiStateMenu.class).openSubTool(toolId);
        idle(400);
        ViewGroup content = ((Activity) stateHandler.getBaseContext()).findViewById(android.R.id.content);
        // The container is content's first child because startEditor set it as the only content
        // view.
        ViewGroup toolContainer = (ViewGroup) content.getChildAt(0);
        // The last child is taken as the panel just opened.
        return toolContainer.getChildAt(toolContainer.getChildCount() - 1);
    }

    static void idle(long milliseconds) {
        // Advances the main looper clock by the given time and runs the tasks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    static List<View> itemViews(View panelView, int listId) {
        // The list's first child holds the item views; only items that exist as child views are
        // returned.
        ViewGroup itemContainer = (ViewGroup) ((ViewGroup) panelView.findViewById(listId)).getChildAt(0);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            items.add(itemContainer.getChildAt(i));
        }
        return items;
    }

    static List<String> labels(View panelView, int listId) {
        List<String> labels = new ArrayList<>();
        for (View itemView : itemViews(panelView, listId)) {
            labels.add(((TextView) itemView.findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    static View item(View panelView, int listId, String label) {
        // A label that is not in the list gives index -1, and get then throws
        // IndexOutOfBoundsException.
        return itemViews(panelView, listId).get(labels(panelView, listId).indexOf(label));
    }

    static int swatch(View itemView) {
        // The colour view's background must be a ColorDrawable, or the cast throws
        // ClassCastException.
        return ((ColorDrawable) itemView.findViewById(R.id.color).getBackground()).getColor();
    }

    @Test
    public void showTextOptions() {
        StateHandler stateHandler = startEditor();
        TextLayerSettings layer = addTextLayer(stateHandler, "Hello");
        View panelView = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);

        for (int listId : new int[]{R.id.quickOptionList, R.id.optionList}) {
            List<String> labels = labels(panelView, listId);
            for (int i = 0; i < labels.size(); i++) {
                // Appends " (disabled)" to the label of each disabled item view and leaves enabled
                // labels as they are.
                labels.set(i, labels.get(i) + (itemViews(panelView, listId).get(i).isEnabled() ? "" : " (disabled)"));
            }
            System.out.println((listId == R.id.optionList ? "Options: " : "Quick options: ") + labels);
        }
        TextStickerConfig config = layer.getStickerConfig();
        // %08X prints each colour as eight hex digits of ARGB, so Color.WHITE shows as #FFFFFFFF.
        System.out.printf("Text layer \"%s\": font %s, colour #%08X, background #%08X, align %s%n",
                config.getText(), config.getFont().getId(), config.getColor(), config.getBackgroundColor(), config.getAlign());
    }
}
