/*
 * Binds an option item into a label and a swatch, choosing what to show by the item's runtime
 * type. Colour options fill and show the swatch, and align options set the label gravity. Toggle
 * options set the enabled state and alpha; other items get a hidden swatch and full opacity.
 * Clicks on enabled items go to the adapter's click dispatch.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption;
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.text.R;

/**
 * Shows an option's label; with its colour for a colour option, aligned for the align option, and
 * dimmed for a disabled toggle.
 */
@Keep
public class OptionViewHolder extends DataSourceListAdapter.DataSourceViewHolder<OptionItem, Void> implements View.OnClickListener {
    private final TextView labelView;
    private final View colorView;

    @Keep
    public OptionViewHolder(@NonNull View v) {
        super(v);
        labelView = v.findViewById(R.id.label);
        colorView = v.findViewById(R.id.color);
        // The holder listens for clicks on the whole item view, so every tap passes the enabled
        // check in onClick.
        v.setOnClickListener(this);
    }

    @Override
    protected void bindData(OptionItem data) {
        labelView.setText(data.getName());
        if (data instanceof TextStickerColorOption) {
            colorView.setBackgroundColor(((TextStickerColorOption) data).getColor());
        }
        // The swatch visibility is set on each bind, so a holder that showed a colour option and
        // is then bound to another kind hides its swatch.
        colorView.setVisibility(data instanceof TextStickerColorOption ? View.VISIBLE : View.GONE);
        if (data instanceof TextStickerAlignOption) {
            Paint.Align align = ((TextStickerAlignOption) data).getAlign();
            // LEFT maps to Gravity.LEFT and RIGHT to Gravity.RIGHT; CENTER, or an align never set
            // (null), gives CENTER_HORIZONTAL.
            labelView.setGravity(align == Paint.Align.LEFT ? Gravity.LEFT : align == Paint.Align.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        }
        // Only a ToggleOption can be disabled. A toggle with enabled false leaves the view
        // disabled and drawn at 0.3 alpha.
        boolean enabled = !(data instanceof ToggleOption) || ((ToggleOption) data).isEnabled();
        itemView.setEnabled(enabled);
        itemView.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void onClick(View v) {
        // performClick still reaches this listener on a disabled view, so the flag set in bindData
        // is checked here.
        if (itemView.isEnabled()) {
            dispatchOnItemClick();
        }
    }
}
