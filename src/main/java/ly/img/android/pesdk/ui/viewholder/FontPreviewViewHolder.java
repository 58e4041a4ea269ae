/*
 * Shows one font choice in a list as sample text drawn in that font, with the font's name below
 * it. The single-argument bindData sets the text and label at once. The typeface comes from
 * createAsyncData and is applied by the two-argument bindData. A click on the content area reports
 * both an item click and a selection to the adapter.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem;
import ly.img.android.pesdk.ui.text.R;

@Keep
public class FontPreviewViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FontPreviewItem, Typeface> implements View.OnClickListener {
    @NonNull
    private final TextView textView;
    @NonNull
    private final TextView labelView;
    private final View contentHolder;
    private AssetConfig assetConfig;

    @Keep
    public FontPreviewViewHolder(@NonNull View v) {
        super(v);
        textView = v.findViewById(R.id.text);
        labelView = v.findViewById(R.id.label);
        contentHolder = v.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);

        // The asset config is read once here and used on every bind to look up the item's
        // FontAsset.
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    }

    @Override
    protected Typeface createAsyncData(FontPreviewItem data) {
        FontAsset asset = data.getData(assetConfig.getAssetMap(FontAsset.class));
        return asset.getTypeface();
    }

    @Override
    protected void bindData(FontPreviewItem data) {
        FontAsset asset = data.getData(assetConfig.getAssetMap(FontAsset.class));

        // Fonts that are not local keep whatever typeface the view already has until the
        // two-argument bindData applies the loaded one.
        if (asset.isLocalAsset()) {
            textView.setTypeface(asset.getTypeface());
        }
        textView.setText(FontAsset.currentPreviewText);
        labelView.setText(data.getName());
    }

    @Override
    protected void bindData(FontPreviewItem data, Typeface typeface) {
        super.bindData(data, typeface);
        textView.setTypeface(typeface);
    }

    public void setSelectedState(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        dispatchOnItemClick();
        dispatchSelection();
    }
}
