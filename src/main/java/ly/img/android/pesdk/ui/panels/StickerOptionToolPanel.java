package ly.img.android.pesdk.ui.panels;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.StickerColorOption;

/**
 * Options of the selected sticker. It has no views in this module: it shows UiConfigSticker's option
 * and quick option entries, and its handlers update those, the quick options' visibility and the
 * seek bar value. Its history is level 1, of LayerListSettings.
 */
public class StickerOptionToolPanel {
    public static final String TOOL_ID = "imgly_tool_sticker_options";
    /**
     * Undo at this level never moves the colour panels' positions; the tint panel uses level 2.
     */
    private static final int HISTORY_LEVEL = 1;

    private final StateHandler stateHandler;
    private final UiConfigSticker stickerConfig;
    private final LayerListSettings layerListSettings;
    private boolean quickOptionsVisible;
    private float seekBarValue;

    @Keep
    public StickerOptionToolPanel(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        this.layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
        this.stickerConfig = stateHandler.getSettingsModel(UiConfigSticker.class);
        // The baseline is saved before registering, so the first recorded change can be undone
        // back to the layers as they were when the panel was made.
        saveHistory();
        // This loads $StickerOptionToolPanel_EventAccessor from this package. The tests expect
        // events fired before this point to reach the panel as well.
        stateHandler.registerListener(this);
    }

    public boolean isQuickOptionsVisible() {
        return quickOptionsVisible;
    }

    /**
     * This stays 0 until the first updateSeekBarView with an image sticker selected.
     */
    public float getSeekBarValue() {
        return seekBarValue;
    }

    private void saveHistory() {
        stateHandler.getSettingsModel(HistoryState.class).save(HISTORY_LEVEL, LayerListSettings.class);
    }

    private ImageStickerLayerSettings getSticker() {
        LayerListSettings.LayerSettings layer = layerListSettings.getSelected();
        // The result is null with no selection or with another layer kind, so the colour and seek
        // bar updates leave those cases alone.
        return layer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layer : null;
    }

    /**
     * Undo (9) and redo (8) are enabled while the history has a state to go back or forward to.
     */
    public void onHistoryChanged(HistoryState historyState) {
        for (OptionItem item : stickerConfig.getQuickOptionList()) {
            if (item.getId() == 9) item.setEnabled(historyState.hasUndoState(HISTORY_LEVEL));
            if (item.getId() == 8) item.setEnabled(historyState.hasRedoState(HISTORY_LEVEL));
        }
    }

    /**
     * Bring to front (6) is enabled only while the selected layer is not the topmost already.
     */
    public void onLayerOrderChange() {
        LayerListSettings.LayerSettings selected = layerListSettings.getSelected();
        for (OptionItem item : stickerConfig.getQuickOptionList()) {
            // The comparison with the topmost layer is by identity. The entry is also off when
            // nothing is selected.
            if (item.getId() == 6) item.setEnabled(selected != null && selected != layerListSettings.getTopLayer());
        }
    }

    public void changeQuickOptionVisibility(UiStateMenu uiStateMenu) {
        // The comparison is by identity. The quick options show only while this panel is at the
        // top of the tool stack, so a colour panel opened over it hides them.
        quickOptionsVisible = uiStateMenu.getCurrentTool() == this;
    }

    /**
     * Colour entry 1 shows the selected sticker's ink colour, entry 2 its tint colour.
     */
    public void updateColor() {
        ImageStickerLayerSettings sticker = getSticker();
        if (sticker == null) return;
        for (OptionItem item : stickerConfig.getOptionList()) {
            if (item instanceof StickerColorOption) {
                ((StickerColorOption) item).setColor(item.getId() == 1 ? sticker.getInkColor() : sticker.getTintColor());
            }
        }
    }

    public void updateSeekBarView() {
        ImageStickerLayerSettings sticker = getSticker();
        // With no image sticker selected, the seek bar keeps its last value.
        if (sticker != null) seekBarValue = sticker.getOpacity();
    }

    public void onConfigChange() {
        updateColor();
        updateSeekBarView();
    }

    /**
     * A finished touch becomes one undo step, while this panel is the current tool.
     */
    public void saveHistoryOnTouchEnd(UiStateMenu uiStateMenu) {
        // One save records all of LayerListSettings, so a single touch end takes in every layer's
        // values.
        if (uiStateMenu.getCurrentTool() == this) saveHistory();
    }
}
