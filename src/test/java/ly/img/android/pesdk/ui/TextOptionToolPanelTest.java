/*
 * Robolectric tests of the text option panel. They check that the panel reads the selected layer's
 * colour, background and alignment into its items, and that its edits act on the selected layer.
 * They also check that undo, redo and To front are enabled from history and layer order, that
 * options open sub tools on top of the panel, and that editor events reach it. Helpers from
 * TextToolExample start the editor, add layers, open a tool and return its view, and look up items
 * by label. idle is called with a wait in ms before checks that depend on delayed work.
 */
package ly.img.android.pesdk.ui;

import static ly.img.android.pesdk.ui.TextToolExample.addTextLayer;
import static ly.img.android.pesdk.ui.TextToolExample.idle;
import static ly.img.android.pesdk.ui.TextToolExample.item;
import static ly.img.android.pesdk.ui.TextToolExample.labels;
import static ly.img.android.pesdk.ui.TextToolExample.openTool;
import static ly.img.android.pesdk.ui.TextToolExample.swatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextOptionToolPanelTest {

    private StateHandler stateHandler;
    private LayerListSettings layerList;
    private UiStateMenu menu;

    @Before
    public void setUp() {
        // Each test takes its state handler from a new startEditor call, then reads the layer list
        // and menu models from it.
        stateHandler = TextToolExample.startEditor();
        layerList = stateHandler.getSettingsModel(LayerListSettings.class);
        menu = stateHandler.getStateModel(UiStateMenu.class);
    }

    private void tap(View panel, String label) {
        // Chooses the list by label: a label in the main option list is tapped there and any other
        // in the quick option list, so "Align" goes to optionList and "Flip H" to quickOptionList.
        int listId = labels(panel, R.id.optionList).contains(label) ? R.id.optionList : R.id.quickOptionList;
        item(panel, listId, label).performClick();
    }

    @Test
    public void showsTheSelectedLayersOptions() {
        TextLayerSettings layer = addTextLayer(stateHandler, "Hi");
        layer.getStickerConfig().setColor(Color.RED);
        layer.getStickerConfig().setBackgroundColor(Color.BLUE);
        layer.getStickerConfig().setAlign(Paint.Align.RIGHT);
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);

        // The default lists are seven main options and six quick options, in this order.
        assertEquals(Arrays.asList("Add", "Edit", "Font", "Color", "Background", "Align", "Straighten"), labels(panel, R.id.optionList));
        assertEquals(Arrays.asList("Flip H", "Flip V", "To front", "Delete", "Undo", "Redo"), labels(panel, R.id.quickOptionList));
        // The Color and Background options show the layer's sticker colours as swatches.
        assertEquals(Color.RED, swatch(item(panel, R.id.optionList, "Color")));
        assertEquals(Color.BLUE, swatch(item(panel, R.id.optionList, "Background")));
        TextView alignLabel = item(panel, R.id.optionList, "Align").findViewById(R.id.label);
        // Only the horizontal bits of the gravity are compared, so any vertical gravity from the
        // layout does not matter; RIGHT align shows as Gravity.RIGHT.
        assertEquals(Gravity.RIGHT, alignLabel.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void plainItemsMayCarryTheStyleIds() {
        // Uses each id from OPTION_COLOR to OPTION_ALIGN as a list index and puts a plain
        // OptionItem there. The count of 3 below shows that this range spans three ids and that
        // the panel accepts plain items in those places.
        for (int id = TextOptionToolPanel.OPTION_COLOR; id <= TextOptionToolPanel.OPTION_ALIGN; id++) {
            stateHandler.getSettingsModel(UiConfigText.class).getOptionList().set(id, new OptionItem(id, "Plain"));
        }
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);
        assertEquals(3, Collections.frequency(labels(panel, R.id.optionList), "Plain"));
    }

    @Test
    public void alignCyclesAndIsRemembered() {
        TextLayerSettings layer = addTextLayer(stateHandler, "Hi");
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);

        // Each tap steps the align through CENTER, RIGHT and LEFT in turn, and UiStateText records
        // the same value at each step.
        for (Paint.Align align : new Paint.Align[]{Paint.Align.CENTER, Paint.Align.RIGHT, Paint.Align.LEFT}) {
            tap(panel, "Align");
            assertEquals(align, layer.getStickerConfig().getAlign());
            assertEquals(align, stateHandler.getStateModel(UiStateText.class).getLatestTextAlignment());
        }
    }

    @Test
    public void editsActOnTheSelectedLayer() {
        TextLayerSettings bottom = addTextLayer(stateHandler, "Bottom");
        TextLayerSettings top = addTextLayer(stateHandler, "Top");
        // The bottom layer is selected although the top one was added last, so the checks below
        // show that edits follow the selection, not the newest layer.
        layerList.setSelected(bottom);
        // With the image rotated 90 degrees, Straighten gives the layer a sticker rotation of -90.
        stateHandler.getSettingsModel(TransformSettings.class).setRotation(90);
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);

        tap(panel, "Flip H");
        tap(panel, "Flip V");
        tap(panel, "Straighten");
        assertTrue(bottom.isHorizontalFlipped());
        assertTrue(bottom.isVerticalFlipped());
        assertEquals(-90f, bottom.getStickerRotation(), 0f);
        assertFalse(top.isHorizontalFlipped());

        tap(panel, "To front");
        assertTrue(layerList.isLayerAtTop(bottom));
        tap(panel, "Delete");
        // Delete removes the selected layer and leaves nothing selected.
        assertEquals(Collections.singletonList(top), layerList.getLayers());
        assertNull(layerList.getSelected());
    }

    @Test
    public void undoAndRedoStepTheLayersOnlyWhereAStepExists() {
        TextLayerSettings bottom = addTextLayer(stateHandler, "Bottom");
        addTextLayer(stateHandler, "Top");
        layerList.setSelected(bottom);
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);
        View undo = item(panel, R.id.quickOptionList, "Undo");
        View redo = item(panel, R.id.quickOptionList, "Redo");
        View toFront = item(panel, R.id.quickOptionList, "To front");
        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        // An undo at level 1 right after opening finds no step, so the selection stays and both
        // Undo and Redo start disabled. To front is enabled because the bottom layer is not at the
        // top.
        history.undo(1);
        assertSame(bottom, layerList.getSelected());
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        assertTrue(toFront.isEnabled());

        // Flip H and To front each make one history step. The layer is then at the top, so To
        // front becomes disabled.
        tap(panel, "Flip H");
        toFront.performClick();
        assertTrue(undo.isEnabled());
        assertFalse(toFront.isEnabled());

        // The first undo reverts only the reorder: the layer stays flipped and is back at index 0.
        // The selection is read again after each undo or redo instead of reusing bottom.
        undo.performClick();
        TextLayerSettings selected = (TextLayerSettings) layerList.getSelected();
        assertTrue(selected.isHorizontalFlipped());
        assertSame(selected, layerList.getLayers().get(0));
        assertTrue(toFront.isEnabled());
        assertTrue(redo.isEnabled());
        // The second undo reverts the flip, and with both steps undone Undo becomes disabled.
        undo.performClick();
        selected = (TextLayerSettings) layerList.getSelected();
        assertEquals("Bottom", selected.getStickerConfig().getText());
        assertFalse(selected.isHorizontalFlipped());
        assertFalse(undo.isEnabled());

        // Two redos bring back the flip and the reorder; with nothing left to redo, Redo becomes
        // disabled, and a further history.redo(1) leaves the selection unchanged.
        redo.performClick();
        redo.performClick();
        selected = (TextLayerSettings) layerList.getSelected();
        assertTrue(selected.isHorizontalFlipped());
        assertTrue(layerList.isLayerAtTop(selected));
        assertFalse(redo.isEnabled());
        history.redo(1);
        assertSame(selected, layerList.getSelected());
        // A new edit made after an undo clears the redo step, so Redo becomes disabled.
        undo.performClick();
        tap(panel, "Flip V");
        assertFalse(redo.isEnabled());
    }

    @Test
    public void optionsOpenTheirToolsOnTopAndTheQuickListHidesUnderThem() {
        addTextLayer(stateHandler, "Hi");
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);
        TextOptionToolPanel optionPanel = (TextOptionToolPanel) menu.getCurrentTool();
        View quickList = panel.findViewById(R.id.quickOptionList);
        // Each row pairs a main option label with the tool id that tapping it opens.
        String[][] tools = {
                {"Font", TextFontOptionToolPanel.TOOL_ID},
                {"Color", ColorOptionTextForegroundToolPanel.TOOL_ID},
                {"Background", ColorOptionTextBackgroundToolPanel.TOOL_ID},
                {"Edit", "imgly_tool_text"},
        };
        for (String[] tool : tools) {
            tap(panel, tool[0]);
            idle(50);
            assertEquals(tool[1], menu.getCurrentPanelData().toolId);
            // The quick option list stays hidden while a sub tool is on top of the panel.
            assertEquals(View.INVISIBLE, quickList.getVisibility());
            menu.closeCurrentTool(false);
            // The 400 ms wait covers a 300 ms exit fade, such as the colour panels', that detach
            // waits out before removing the sub tool's view. After it, the option panel is current
            // again and the quick list is back.
            idle(400);
            assertSame(optionPanel, menu.getCurrentTool());
            assertEquals(View.VISIBLE, quickList.getVisibility());
        }

        // Add opens the text tool and clears the layer selection.
        tap(panel, "Add");
        assertEquals("imgly_tool_text", menu.getCurrentPanelData().toolId);
        assertNull(layerList.getSelected());
        menu.closeCurrentTool(false);

        // A double tap on a layer opens the text tool while the option panel is on top.
        stateHandler.dispatchEvent("EditorShowState.LAYER_DOUBLE_TAPPED");
        assertEquals("imgly_tool_text", menu.getCurrentPanelData().toolId);
        menu.closeCurrentTool(false);
        // The two closes empty the stack, first the text tool and then the option panel, so a
        // later double tap opens nothing.
        menu.closeCurrentTool(false);
        idle(400);
        stateHandler.dispatchEvent("EditorShowState.LAYER_DOUBLE_TAPPED");
        assertNull(menu.getCurrentPanelData());
    }

    @Test
    public void eventsReachThePanel() {
        TextLayerSettings layer = addTextLayer(stateHandler, "Hi");
        View panel = openTool(stateHandler, TextOptionToolPanel.TOOL_ID);
        // The layer list event came before the panel registered: its replay disables "To front",
        // and a disabled toggle ignores taps.
        View toFront = item(panel, R.id.quickOptionList, "To front");
        assertFalse(toFront.isEnabled());
        toFront.performClick();

        // Changing the layer's config and calling refreshConfig updates the Color swatch in the
        // open panel.
        layer.getStickerConfig().setColor(Color.GREEN);
        layer.refreshConfig();
        assertEquals(Color.GREEN, swatch(item(panel, R.id.optionList, "Color")));

        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        assertFalse(history.hasUndoState(1));
        // Three touch-end events 10 ms apart make no undo step yet, because the save waits out a
        // delay after the events.
        for (int i = 0; i < 3; i++) {
            stateHandler.dispatchEvent("EditorShowState.LAYER_TOUCH_END");
            idle(10);
        }
        assertFalse(history.hasUndoState(1));
        idle(50);
        // Undoing once leaves no undo step, so the three touch-end events together made a single
        // step.
        history.undo(1);
        assertFalse(history.hasUndoState(1));

        // With the text tool opened over the panel, a touch end makes no save at level 1: the redo
        // step left by the undo above survives, whereas a save would clear it, as the undo test
        // shows.
        menu.openSubTool("imgly_tool_text");
        stateHandler.dispatchEvent("EditorShowState.LAYER_TOUCH_END");
        idle(50);
        assertTrue(history.hasRedoState(1));
    }
}
