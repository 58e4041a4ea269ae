/*
 * Checks under Robolectric that the text colour, background colour and font panels change the
 * selected text layer and record each choice as the last-used style, and that the last-used style
 * falls back to config defaults. Before each test, setUp builds a new editor with one selected
 * "Hello" layer. Each test then opens a panel through the shared helpers and taps its item views.
 * tapColor both reports the selection before a tap and asserts that the tap selected the matching
 * swatch. History undo, closing with revert and a null selection are each checked against the
 * layer and the style state.
 */
package ly.img.android.pesdk.ui;

import static ly.img.android.pesdk.ui.TextToolExample.addTextLayer;
import static ly.img.android.pesdk.ui.TextToolExample.item;
import static ly.img.android.pesdk.ui.TextToolExample.itemViews;
import static ly.img.android.pesdk.ui.TextToolExample.labels;
import static ly.img.android.pesdk.ui.TextToolExample.openTool;
import static ly.img.android.pesdk.ui.TextToolExample.swatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The colour and font panels, and the last-used text style they set.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStylePanelsTest {

    /**
     * Rebuilt before each test, so no test sees another test's layers, history or last-used style.
     */
    private StateHandler stateHandler;
    private UiStateText uiStateText;
    /**
     * Created in the last-used style, so its first colours are whatever UiStateText reports at
     * setUp; the tests expect white text on a transparent background.
     */
    private TextLayerSettings layer;

    @Before
    public void setUp() {
        stateHandler = TextToolExample.startEditor();
        uiStateText = stateHandler.getStateModel(UiStateText.class);
        layer = addTextLayer(stateHandler, "Hello");
    }

    /**
     * Taps the swatch of the colour and returns the colours selected before the tap.
     */
    private List<Integer> tapColor(View panel, int color) {
        // Collects the selected swatches in list order before the click, so this is the selection
        // the tap replaces.
        List<Integer> selected = new ArrayList<>();
        View tapped = null;
        for (View itemView : itemViews(panel, R.id.optionList)) {
            if (itemView.isSelected()) {
                selected.add(swatch(itemView));
            }
            // If several swatches share the colour, the last one wins; the colour must be in the
            // list, since tapped otherwise stays null when clicked below.
            tapped = swatch(itemView) == color ? itemView : tapped;
        }
        tapped.performClick();
        assertTrue(tapped.isSelected());
        return selected;
    }

    @Test
    public void textColorPanelSetsTheLayersAndTheLastUsedColor() {
        View panel = openTool(stateHandler, ColorOptionTextForegroundToolPanel.TOOL_ID);
        // WHITE was selected before the first tap and RED before the second, so each tap moves a
        // single selection.
        assertEquals(List.of(Color.WHITE), tapColor(panel, Color.RED));
        assertEquals(List.of(Color.RED), tapColor(panel, Color.BLUE));
        assertEquals(Color.BLUE, layer.getStickerConfig().getColor());
        assertEquals(Color.BLUE, uiStateText.getLatestUsedTextColor());
        // Two history steps back leaves the colour at RED, not WHITE; the colour is read through
        // the current selection rather than the held layer reference.
        stateHandler.getStateModel(HistoryState.class).undo(2);
        assertEquals(Color.RED, selectedLayer().getStickerConfig().getColor());
    }

    private TextLayerSettings selectedLayer() {
        return (TextLayerSettings) stateHandler.getSettingsModel(LayerListSettings.class).getSelected();
    }

    @Test
    public void backgroundColorPanelSetsTheLayersAndTheLastUsedColor() {
        View panel = openTool(stateHandler, ColorOptionTextBackgroundToolPanel.TOOL_ID);
        // The background panel starts on TRANSPARENT, matching the layer's initial background.
        assertEquals(List.of(Color.TRANSPARENT), tapColor(panel, Color.YELLOW));
        assertEquals(Color.YELLOW, layer.getStickerConfig().getBackgroundColor());
        assertEquals(Color.YELLOW, uiStateText.getLatestUsedTextBackgroundColor());
        // Closing with revertChanges puts back the colour the panel started with.
        stateHandler.getStateModel(UiStateMenu.class).closeCurrentTool(true);
        assertEquals(Color.TRANSPARENT, selectedLayer().getStickerConfig().getBackgroundColor());
    }

    @Test
    public void aColorPickedWithNoTextLayerSelectedIsRememberedButNotApplied() {
        // With no selection the panel has no layer to highlight or recolour.
        stateHandler.getSettingsModel(LayerListSettings.class).setSelected(null);
        View panel = openTool(stateHandler, ColorOptionTextForegroundToolPanel.TOOL_ID);
        // getColor() gives 0 then, which no text colour has.
        assertEquals(List.of(), tapColor(panel, Color.RED));
        // The unselected layer keeps WHITE even though RED became the last-used colour.
        assertEquals(Color.WHITE, layer.getStickerConfig().getColor());
        assertEquals(Color.RED, uiStateText.getLatestUsedTextColor());
    }

    @Test
    public void fontPanelListsTheFontsAndSetsTheTappedOne() {
        View panel = openTool(stateHandler, TextFontOptionToolPanel.TOOL_ID);
        // Both lists show the same three fonts; the small list starts with the layer's font
        // selected, and the big list's previews render the layer's own text.
        assertEquals(Arrays.asList("Sans Serif", "Serif", "Monospace"), labels(panel, R.id.optionList));
        assertTrue(item(panel, R.id.optionList, "Sans Serif").isSelected());
        assertTrue(item(panel, R.id.bigFontList, "Sans Serif").isSelected());
        TextView previewText = item(panel, R.id.bigFontList, "Serif").findViewById(R.id.text);
        assertEquals("Hello", previewText.getText().toString());

        DraggableExpandView expandView = panel.findViewById(R.id.expandView);
        // A down followed by an up at the origin acts as a tap that opens the expand view.
        expandView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        expandView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(expandView.isOpen());
        // Choosing in the small list closes the expanded view and moves the selection in both
        // lists, keeping them in step.
        item(panel, R.id.optionList, "Serif").performClick();
        assertFalse(expandView.isOpen());
        assertTrue(item(panel, R.id.optionList, "Serif").isSelected());
        assertTrue(item(panel, R.id.bigFontList, "Serif").isSelected());
        assertFalse(item(panel, R.id.bigFontList, "Sans Serif").isSelected());
        // The font id goes to the layer and to the last-used style together.
        assertEquals("imgly_font_serif", layer.getStickerConfig().getFont().getId());
        assertEquals("imgly_font_serif", uiStateText.getLatestUsedFontId());
    }

    @Test
    public void fontPreviewShowsTheTextInItsFontAndReportsTaps() {
        View preview = item(openTool(stateHandler, TextFontOptionToolPanel.TOOL_ID), R.id.bigFontList, "Monospace");
        TextView previewText = preview.findViewById(R.id.text);
        assertEquals(Typeface.create("monospace", Typeface.NORMAL), previewText.getTypeface());
        // The serif check shows that the monospace equality above is not trivially true for any
        // typeface.
        assertNotEquals(Typeface.create("serif", Typeface.NORMAL), previewText.getTypeface());

        // Tapping a big preview selects it and sets the layer's font, just as the small list does.
        preview.performClick();
        assertTrue(preview.isSelected());
        assertEquals("imgly_font_monospace", layer.getStickerConfig().getFont().getId());
    }

    @Test
    public void lastUsedStyleGivesTheConfigDefaultsUntilSet() {
        // A new handler on the same context starts with no stored style, so every getter returns
        // the UiConfigText default.
        StateHandler fresh = new StateHandler(stateHandler.getBaseContext());
        UiStateText style = fresh.getStateModel(UiStateText.class);
        UiConfigText config = fresh.getStateModel(UiConfigText.class);
        assertEquals(config.getDefaultFontId(), style.getLatestUsedFontId());
        assertEquals(config.getDefaultTextColor(), style.getLatestUsedTextColor());
        assertEquals(config.getDefaultTextBackgroundColor(), style.getLatestUsedTextBackgroundColor());
        assertEquals(config.getDefaultTextAlignment(), style.getLatestTextAlignment());

        // The setters return the style object, so they chain; each value then reads back
        // unchanged.
        style.setFontId("imgly_font_serif").setTextColor(Color.RED).setTextBackgroundColor(Color.BLUE).setTextAlignment(Paint.Align.RIGHT);
        assertEquals("imgly_font_serif", style.getLatestUsedFontId());
        assertEquals(Color.RED, style.getLatestUsedTextColor());
        assertEquals(Color.BLUE, style.getLatestUsedTextBackgroundColor());
        assertEquals(Paint.Align.RIGHT, style.getLatestTextAlignment());
        // A null alignment is filled from the default again on the next read.
        style.setTextAlignment(null);
        assertEquals(config.getDefaultTextAlignment(), style.getLatestTextAlignment());
    }
}
