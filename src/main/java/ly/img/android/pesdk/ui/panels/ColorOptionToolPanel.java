/*
 * Builds a colour list panel on top of the tool panel base. On attach it fills a list adapter with
 * the subclass's colours, marks the entry equal to the current colour, and listens for taps. A tap
 * writes the colour through the subclass and saves the panel's history level, so each pick becomes
 * one undo step. Showing and leaving fade the whole panel view, and the fade length is the delay
 * before the base class removes that view.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * A panel that picks a colour from a list. A tap selects the colour, sets it and saves the local
 * state.
 */
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<ColorItem> {
    private static final int LAYOUT = R.layout.imgly_panel_tool_color;

    public ColorOptionToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
    }

    public abstract ArrayList<ColorItem> getColorList();

    public abstract void setColor(int color);

    public abstract int getColor();

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    protected void onAttached(Context context, @NonNull View panelView) {
        super.onAttached(context, panelView);
        ArrayList<ColorItem> colorList = getColorList();
        DataSourceListAdapter listAdapter = new DataSourceListAdapter();
        listAdapter.setData(colorList);
        int color = getColor();
        // Each item whose colour equals the current one is passed to setSelection, so with
        // duplicate colours the last match is passed last. If none matches, no selection call is
        // made.
        for (ColorItem item : colorList) {
            if (item.getColor() == color) {
                listAdapter.setSelection(item);
            }
        }
        listAdapter.setOnItemClickListener(this);
        // The inflated layout must hold a HorizontalListView with id optionList, because
        // setAdapter is called on the result with no null check.
        HorizontalListView listView = panelView.findViewById(R.id.optionList);
        listView.setAdapter(listAdapter);
    }

    @NonNull
    @Override
    protected Animator createShowAnimator(@NonNull View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 0, 1).setDuration(300);
    }

    @NonNull
    @Override
    protected Animator createExitAnimator(@NonNull View panelView) {
        // This 300 ms duration is what onBeforeDetach returns, so the faded view stays in the
        // container for 300 ms before detach removes it.
        return ObjectAnimator.ofFloat(panelView, "alpha", 1, 0).setDuration(300);
    }

    @Override
    public void onItemClick(ColorItem item) {
        // The colour is set before saving, so the saved history entry already holds the new
        // colour.
        setColor(item.getColor());
        saveLocalState();
    }
}
