/*
 * Lets the user pick the font of the selected text layer from two views of the fonts in
 * UiConfigText: a horizontal list, and a vertical preview list inside an expandable view.
 * onAttached binds one adapter to each list, preselects the selected layer's font in both, and
 * registers this panel as their click listener. A click in either list syncs both selections and
 * stores the font id in UiStateText. When a text layer is selected, it also resolves the FontAsset
 * and applies it to that layer. The expand view is closed on attach, on each click and before
 * detach.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * The tool panel for choosing the font of a text layer.
 * The selected font is applied to the selected text layer, if there is one,
 * and remembered as the latest used font.
 */
public class TextFontOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<FontItem> {
    private static final int LAYOUT = R.layout.imgly_panel_tool_font;
    public static final String TOOL_ID = "imgly_tool_text_font";

    private HorizontalListView listView;
    private VerticalListView bigListView;
    private DraggableExpandView expandView;
    private DataSourceListAdapter listAdapter;
    private DataSourceListAdapter bigListAdapter;
    private UiStateText uiStateText;
    private AssetConfig assetConfig;
    private UiConfigText uiConfigText;
    private LayerListSettings layerListSettings;

    @Keep
    public TextFontOptionToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        uiStateText = stateHandler.getStateModel(UiStateText.class);
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        uiConfigText = stateHandler.getSettingsModel(UiConfigText.class);
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    }

    @Nullable
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    protected int getHistoryLevel() {
        return 2;
    }

    @Override
    protected void onAttached(Context context, @NonNull View panelView) {
        super.onAttached(context, panelView);
        listView = panelView.findViewById(R.id.optionList);
        expandView = panelView.findViewById(R.id.expandView);
        bigListView = panelView.findViewById(R.id.bigFontList);

        // Closed at attach, so the big preview list starts collapsed each time the panel opens.
        expandView.close(true);
        TextLayerSettings sticker = getTextLayerSettings();

        bigListAdapter = new DataSourceListAdapter();
        listAdapter = new DataSourceListAdapter();

        listAdapter.setData(uiConfigText.getFontList());
        bigListAdapter.setData(uiConfigText.getFontPreviewList());

        if (sticker != null) {
            // Both lists are searched by the layer's font id, so each adapter gets its own item
            // for the same font.
            listAdapter.setSelection(uiConfigText.getFontList().findById(sticker.getStickerConfig().getFont().getId()));
            bigListAdapter.setSelection(uiConfigText.getFontPreviewList().findById(sticker.getStickerConfig().getFont().getId()));

            // Sets the static preview text on FontAsset to the layer's text. With no text layer
            // selected, it keeps its previous value.
            FontAsset.currentPreviewText = sticker.getStickerConfig().getText();
        }

        // Both adapters report to onItemClick, so a pick in either list takes the same path.
        listAdapter.setOnItemClickListener(this);
        bigListAdapter.setOnItemClickListener(this);

        listAdapter.setUseVerticalLayout(false);
        bigListAdapter.setUseVerticalLayout(true);

        listView.setAdapter(listAdapter);
        bigListView.setAdapter(bigListAdapter);
    }

    private TextLayerSettings getTextLayerSettings() {
        final LayerListSettings.LayerSettings selected = layerListSettings.getSelected();

        if (selected instanceof TextLayerSettings) {
            return ((TextLayerSettings) selected);
        }

        return null;
    }

    @NonNull
    @Override
    protected Animator createShowAnimator(@NonNull View panelView) {
        // Heights are read when the animator is built. The small list rises by its own height and
        // the expand view by half of its height, together with the fades, over 300 ms.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(listView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(bigListView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(listView, "translationY", listView.getHeight(), 0),
                ObjectAnimator.ofFloat(expandView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(expandView, "translationY", (expandView.getHeight() / 2f), 0)
        );
        animSet.addListener(new SetHardwareAnimatedViews(listView, bigListView));
        animSet.setDuration(300);
        return animSet;
    }

    @NonNull
    @Override
    protected Animator createExitAnimator(@NonNull View panelView) {
        // The whole panel fades out and slides down by the small list's height over 300 ms.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(panelView, "translationY", 0, listView.getHeight())
        );
        animSet.addListener(new SetHardwareAnimatedViews(panelView));
        animSet.setDuration(300);
        return animSet;
    }

    @Override
    protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
        int time = super.onBeforeDetach(panelView, revertChanges);
        // Collapses the expand view and returns the time from super.onBeforeDetach unchanged.
        expandView.close();
        return time;
    }

    @Override
    protected void onDetached() {

    }

    @Override
    public void onItemClick(FontItem entity) {
        expandView.close();

        // The clicked item is set in both adapters, whichever list it came from, so they stay in
        // step. The small list then scrolls to show it.
        listAdapter.setSelection(entity);
        bigListAdapter.setSelection(entity);
        listView.scrollItemToVisibleArea(entity);

        // The id is stored even without a selected text layer, so getLatestUsedFontId returns it
        // afterwards.
        uiStateText.setFontId(entity.getId());

        TextLayerSettings textSettings = getTextLayerSettings();
        if (textSettings != null) {
            // The FontItem resolves its FontAsset from the asset map in AssetConfig. The layer's
            // config takes it, and refreshConfig follows.
            textSettings.getStickerConfig().setFont(entity.getData(assetConfig.getAssetMap(FontAsset.class)));
            textSettings.refreshConfig();
        }
    }
}
