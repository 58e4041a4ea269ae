/*
 * Shows the option controls for the selected text layer: a main option list and a quick option
 * list, both built from UiConfigText when the panel attaches, with clicks from both routed to
 * onItemClick. Each click either opens a sub-tool (text entry, font, color, background color) or
 * changes the selected TextLayerSettings directly (flip, align, straighten, bring to front,
 * delete), and most of these then record history through saveLocalState or saveEndState. Cached
 * references to the color, background color and align items let refresh and updateUi redraw them
 * from the sticker's config. onHistoryChanged and onLayerOrderChange update the quick-list toggles
 * and do nothing until onAttached has built that list.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption;
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption;
import ly.img.android.pesdk.ui.panels.item.TextStickerOption;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * Receives clicks from both adapters; the item id, not the list it came from, decides the action.
 */
public class TextOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<OptionItem> {
  public static final String TOOL_ID = "imgly_tool_text_options";
  private static final int LAYOUT = R.layout.imgly_panel_tool_text_option;
  /**
   * Ids matched against OptionItem.getId() in createOptionList, onAttached, onItemClick and the
   * quick-list toggle updates; a configured item whose id is not among these is shown but ignored
   * on click.
   */
  public final static int OPTION_ADD = 0;
  public final static int OPTION_EDIT = 1;
  public final static int OPTION_FONT = 2;
  public final static int OPTION_COLOR = 3;
  public final static int OPTION_BG_COLOR = 4;
  public final static int OPTION_ALIGN = 5;
  public final static int OPTION_FLIP_H = 6;
  public final static int OPTION_FLIP_V = 7;
  public final static int OPTION_TO_FRONT = 8;
  public final static int OPTION_DELETE = 9;
  public final static int OPTION_STRAIGHTEN = 10;
  public final static int OPTION_UNDO = 11;
  public final static int OPTION_REDO = 12;
  /**
   * Holds the alignment chosen by toggleAlign, so it outlives the selected layer.
   */
  public UiStateText uiStateText = getStateHandler().getStateModel(UiStateText.class);
  private HorizontalListView optionsListView;
  private HorizontalListView quickOptionListView;
  private DataSourceListAdapter listAdapter;
  /**
   * Stays null until onAttached runs; toggleAlign switches on it, so it must not be called before
   * attach.
   */
  private Paint.Align currentAlign;
  private int currentColor;
  private int currentBackgroundColor;
  /**
   * These three stay null when the configured list has no item with the matching id or the item
   * has another class, and every use checks for null.
   */
  private TextStickerAlignOption textAlignOption;
  private TextStickerColorOption textColorOption;
  private TextStickerColorOption textBackgroundColorOption;
  private ArrayList<OptionItem> quickOptionList;
  private DataSourceListAdapter quickListAdapter;
  private LayerListSettings layerSettings;
  private UiConfigText uiConfigText;

  @Keep
  public TextOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    // Colors get defaults here so they are set even before onAttached reads the selected sticker.
    layerSettings = getStateHandler().getSettingsModel(LayerListSettings.class);
    uiConfigText = getStateHandler().getSettingsModel(UiConfigText.class);
    currentColor = uiConfigText.getDefaultTextColor();
    currentBackgroundColor = uiConfigText.getDefaultTextBackgroundColor();
  }

  /**
   * Compares panel classes, so touches that end while a sub-tool panel is showing are not saved by
   * this panel.
   */
  void saveHistoryOnTouchEnd(UiStateMenu menuState) {
    // ONLY WHEN THE PANEL IS VISIBLE
    if (menuState.getCurrentPanelData().panelClass == getClass()) {
      saveLocalState();
    }
  }

  @Nullable
  protected Class<? extends Settings>[] getHistorySettings() {
    // Only LayerListSettings is listed, so this panel's undo and redo act on the layer list and
    // its layer settings.
    return new Class[]{
        LayerListSettings.class,
    };
  }

  @Override
  protected int getLayoutResource() {
    return LAYOUT;
  }

  @Override
  protected void onAttached(Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);

    // With no text layer selected this is null, and the fields fall back to LEFT and the
    // UiConfigText default colors.
    TextStickerConfig textStickerConfig = getCurrentTextStickerConfig();

    // Init some values that are contained in textStickerConfig
    currentAlign = textStickerConfig != null ? textStickerConfig.getAlign() : Paint.Align.LEFT;
    currentColor = textStickerConfig != null ? textStickerConfig.getColor() : uiConfigText.getDefaultTextColor();
    currentBackgroundColor = textStickerConfig != null ? textStickerConfig.getBackgroundColor() : uiConfigText.getDefaultTextBackgroundColor();

    // Must run after the three fields above are set, because createOptionList copies them into the
    // items.
    ArrayList<OptionItem> optionList = createOptionList();

    // Inspect some references to the options in order to change the model later
    for (OptionItem option : optionList) {
      // Keeps references only to items that are TextStickerOption and also of the expected
      // subclass; a color id on another class leaves the reference null.
      if (option instanceof TextStickerOption) {
        switch (option.getId()) {
          case OPTION_COLOR:
            textColorOption = option instanceof TextStickerColorOption ? (TextStickerColorOption) option : null;
            break;
          case OPTION_BG_COLOR:
            textBackgroundColorOption = option instanceof TextStickerColorOption ? (TextStickerColorOption) option : null;
            break;
          case OPTION_ALIGN:
            textAlignOption = option instanceof TextStickerAlignOption ? (TextStickerAlignOption) option : null;
            break;
        }
      }
    }

    {
      // >>>>>>>>>>> Create option list
      listAdapter = new DataSourceListAdapter();
      // The adapter and view fields are first set here, which refresh, updateUi and the animators
      // rely on.
      listAdapter.setData(optionList);
      listAdapter.setOnItemClickListener(this);

      // add list data
      optionsListView = panelView.findViewById(R.id.optionList);
      optionsListView.setAdapter(listAdapter);
    }

    {
      // >>>>>>>>>>> Create quick option list
      quickOptionListView = panelView.findViewById(R.id.quickOptionList);
      quickListAdapter = new DataSourceListAdapter();

      // Kept in a field so the history and layer-order callbacks can walk and toggle these items
      // later.
      quickOptionList = createQuickOptionList();
      quickListAdapter.setData(quickOptionList);
      quickListAdapter.setOnItemClickListener(this);
      quickOptionListView.setAdapter(quickListAdapter);
    }
  }

  /**
   * Clears edit mode on the selected text layer before detaching; with no text layer selected
   * nothing changes.
   */
  @Override
  protected int onBeforeDetach(@NonNull View panelView, boolean force) {
    // reset the edit value
    LayerListSettings.LayerSettings sticker = getCurrentTextStickerSettings();
    if (sticker != null) {
      sticker.setInEditMode(false);
    }

    return super.onBeforeDetach(panelView, force);
  }

  @Override
  protected void onDetached() {

  }

  /**
   * Writes the current values into the items returned by uiConfigText.getOptionList(); for example
   * an OPTION_COLOR item that is a TextStickerColorOption gets currentColor, while one of another
   * class is left unchanged.
   */
  protected ArrayList<OptionItem> createOptionList() {
    DataSourceArrayList<OptionItem> optionList = uiConfigText.getOptionList();
    for (OptionItem option : optionList) {
      switch (option.getId()) {
        case OPTION_COLOR:
          if (option instanceof TextStickerColorOption) ((TextStickerColorOption) option).setColor(currentColor);
          break;
        case OPTION_BG_COLOR:
          if (option instanceof TextStickerColorOption) ((TextStickerColorOption) option).setColor(currentBackgroundColor);
          break;
        case OPTION_ALIGN:
          if (option instanceof TextStickerAlignOption) ((TextStickerAlignOption) option).setAlign(currentAlign);
          break;
      }
    }
    return optionList;
  }

  protected ArrayList<OptionItem> createQuickOptionList() {
    return uiConfigText.getQuickOptionsList();
  }

  @NonNull
  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    // Both lists fade from 0 to 1 and slide up from their own height to 0 over 300 ms; a list 120
    // px high starts at translationY 120.
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(optionsListView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.getHeight(), 0),
        ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.getHeight(), 0));

    animatorSet.addListener(new SetHardwareAnimatedViews(optionsListView, quickOptionListView));
    animatorSet.setDuration(300L);

    return animatorSet;
  }

  @NonNull
  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    // Unlike the show animation, this moves the whole panel view, offset by the option list's
    // height rather than the panel's.
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.getHeight()));

    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300L);

    return animatorSet;
  }

  /**
   * Updates only the two color items, not the align item; with no text layer selected nothing is
   * redrawn.
   */
  public void refresh() {
    TextStickerConfig textStickerConfig = getCurrentTextStickerConfig();

    if (textStickerConfig != null) {
      if (textColorOption != null) {
        textColorOption.setColor(textStickerConfig.getColor());
        listAdapter.invalidateItem(textColorOption);
      }

      if (textBackgroundColorOption != null) {
        textBackgroundColorOption.setColor(textStickerConfig.getBackgroundColor());
        listAdapter.invalidateItem(textBackgroundColorOption);
      }

    }
  }

  protected UiStateMenu getMenuState() {
    return getStateHandler().getStateModel(UiStateMenu.class);
  }

  /**
   * Unlike selectFont and selectColor, no history is saved before opening the text tool.
   */
  protected void openTextEdit() {
    getMenuState().openSubTool("imgly_tool_text");
  }

  protected void selectFont() {
    saveLocalState();
    getMenuState().openSubTool(TextFontOptionToolPanel.TOOL_ID);
  }

  protected void selectColor() {
    saveLocalState();
    getMenuState().openSubTool(ColorOptionTextForegroundToolPanel.TOOL_ID);
  }

  protected void openAddNewText() {
    saveLocalState();
    // Clearing the selection means getCurrentTextStickerSettings returns null afterwards, so this
    // panel no longer targets the previous layer.
    layerSettings.setSelected(null);

    getMenuState().openSubTool("imgly_tool_text");
  }

  /**
   * No saveLocalState call here, unlike selectColor.
   */
  protected void selectBackgroundColor() {
    getMenuState().openSubTool(ColorOptionTextBackgroundToolPanel.TOOL_ID);
  }

  /**
   * Like refresh but also syncs the align item; currentAlign is not changed, so toggleAlign keeps
   * cycling from its own field.
   */
  protected void updateUi() {
    TextLayerSettings textLayer = getCurrentTextStickerSettings();
    if (textLayer == null) {
      return;
    }

    TextStickerConfig stickerConfig = textLayer.getStickerConfig();

    if (textColorOption != null) {
      textColorOption.setColor(stickerConfig.getColor());
      listAdapter.invalidateItem(textColorOption);
    }
    if (textBackgroundColorOption != null) {
      textBackgroundColorOption.setColor(stickerConfig.getBackgroundColor());
      listAdapter.invalidateItem(textBackgroundColorOption);
    }
    if (textAlignOption != null) {
      textAlignOption.setAlign(stickerConfig.getAlign());
      listAdapter.invalidateItem(textAlignOption);
    }
  }

  @MainThread
  protected void onDoubleTapped() {
    // Ignores double taps while the panel is not attached.
    if (isAttached()) {
      openTextEdit();
    }
  }

  @MainThread
  protected void onHistoryChanged(HistoryState historyState) {
    // Null before onAttached, so history events that arrive earlier are dropped.
    if (quickOptionList != null) {
      for (OptionItem optionItem : quickOptionList) {
        if (optionItem instanceof ToggleOption) {
          ToggleOption toggleOption = (ToggleOption) optionItem;
          // Each toggle is enabled by its own check: redo when hasRedoState(1) is true, undo when
          // hasUndoState(1) is true; with one undo step and no redo step, undo is enabled and redo
          // disabled.
          if (toggleOption.getId() == OPTION_REDO || toggleOption.getId() == OPTION_UNDO) {
            toggleOption.setEnabled(
                (toggleOption.getId() == OPTION_REDO && historyState.hasRedoState(1)) ||
                    toggleOption.getId() == OPTION_UNDO && historyState.hasUndoState(1));
          }
          // Every ToggleOption in the quick list is invalidated, not only undo and redo.
          assert quickListAdapter != null;
          quickListAdapter.invalidateItem(toggleOption);
        }
      }
    }
  }

  @MainThread
  protected void onLayerOrderChange() {
    if (quickOptionList != null) {
      for (OptionItem optionItem : quickOptionList) {
        if (optionItem instanceof ToggleOption) {
          ToggleOption toggleOption = (ToggleOption) optionItem;
          // The to-front toggle is disabled when the selected layer already sits at the top of the
          // layer list.
          if (toggleOption.getId() == OPTION_TO_FRONT) {
            //noinspection ConstantConditions
            toggleOption.setEnabled(!(layerSettings.isLayerAtTop(layerSettings.getSelected())));
          }
          assert quickListAdapter != null;
          quickListAdapter.invalidateItem(toggleOption);
        }
      }
    }
  }

  @MainThread
  public void changeQuickOptionVisibility(UiStateMenu stateMenu) {
    if (quickOptionListView != null) {
      // INVISIBLE rather than GONE keeps the list's layout space while another tool is current.
      quickOptionListView.setVisibility(stateMenu.getCurrentTool() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public void onItemClick(@NonNull OptionItem item) {
    // Ids without a case fall through and do nothing.
    switch (item.getId()) {

      case OPTION_ADD:
        openAddNewText();
        break;
      case OPTION_FONT:
        selectFont();
        break;
      case OPTION_COLOR:
        selectColor();
        break;
      case OPTION_EDIT:
        openTextEdit();
        break;
      case OPTION_BG_COLOR:
        selectBackgroundColor();
        break;
      case OPTION_ALIGN:
        toggleAlign();
        break;
      case OPTION_FLIP_H:
        flipSticker(false);
        break;
      case OPTION_FLIP_V:
        flipSticker(true);
        break;
      case OPTION_TO_FRONT:
        bringStickerToFront();
        break;
      case OPTION_DELETE:
        deleteSticker();
        break;
      case OPTION_STRAIGHTEN:
        straightenSticker();
        break;
      case OPTION_UNDO:
        undoLocalState();
        break;
      case OPTION_REDO:
        redoLocalState();
        break;
    }
  }

  protected void toggleAlign() {
    // Cycles LEFT to CENTER to RIGHT and back to LEFT; any other value keeps its alignment.
    switch (currentAlign) {
      case LEFT:
        currentAlign = Paint.Align.CENTER;
        break;
      case CENTER:
        currentAlign = Paint.Align.RIGHT;
        break;
      case RIGHT:
        currentAlign = Paint.Align.LEFT;
        break;
    }

    if (textAlignOption != null) {
      textAlignOption.setAlign(currentAlign);
      listAdapter.invalidateItem(textAlignOption);
    }

    // The new alignment goes to the selected layer and is also stored in UiStateText, so
    // a new text starts with it too.
    setAlign(currentAlign);
    // Applies the alignment to the selected layer and records it in UiStateText; no history is
    // saved for this change.
    uiStateText.setTextAlignment(currentAlign);
  }

  @Nullable
  public TextStickerConfig getCurrentTextStickerConfig() {
    TextLayerSettings stickerSettings = getCurrentTextStickerSettings();

    if (stickerSettings == null) return null;
    return stickerSettings.getStickerConfig();
  }

  @Nullable
  public TextLayerSettings getCurrentTextStickerSettings() {
    // Returns null both when nothing is selected and when the selected layer is not a text layer.
    LayerListSettings.LayerSettings currentSticker = layerSettings.getSelected();

    if (currentSticker instanceof TextLayerSettings) {
      return (TextLayerSettings) currentSticker;
    }

    return null;
  }

  /**
   * The flag picks the axis: true flips vertically, false horizontally; history is saved even when
   * no text layer is selected.
   */
  public void flipSticker(boolean vertical) {
    SpriteLayerSettings stickerSettings = getCurrentTextStickerSettings();

    if (stickerSettings != null) {
      if (vertical) {
        stickerSettings.flipVertical();
      } else {
        stickerSettings.flipHorizontal();
      }
    }

    saveLocalState();
  }

  public void deleteSticker() {
    SpriteLayerSettings stickerSettings = getCurrentTextStickerSettings();

    if (stickerSettings != null) {
      // Only deletion records with saveEndState; with no text layer selected nothing is removed or
      // saved.
      layerSettings.removeLayer(stickerSettings);
      saveEndState();
    }
  }

  public void setAlign(Paint.Align align) {
    TextLayerSettings stickerSettings = getCurrentTextStickerSettings();

    if (stickerSettings != null) {
      // The config is changed in place, then refreshConfig is called on the layer that owns it; no
      // history is saved here.
      stickerSettings.getStickerConfig().setAlign(align);
      stickerSettings.refreshConfig();
    }
  }

  public void bringStickerToFront() {
    SpriteLayerSettings stickerSettings = getCurrentTextStickerSettings();

    // History is saved only when a text layer was actually moved.
    if (stickerSettings != null) {
      layerSettings.bringLayerToFront(stickerSettings);
      saveLocalState();
    }
  }

  public void straightenSticker() {
    SpriteLayerSettings stickerSettings = getCurrentTextStickerSettings();

    if (stickerSettings != null) {
      TransformSettings transformSettings = getStateHandler().getSettingsModel(TransformSettings.class);
      // Sets the sticker's rotation to the negative of the image rotation so their sum is zero;
      // with an image rotation of 90 the sticker gets -90.
      stickerSettings.setStickerRotation(-transformSettings.getRotation());
    }

    // Runs even when no text layer is selected, like flipSticker.
    saveLocalState();
  }

}
