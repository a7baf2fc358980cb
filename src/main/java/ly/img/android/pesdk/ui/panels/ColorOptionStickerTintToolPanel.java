/*
 * A color option panel for the selected image sticker: it lists the sticker colors from
 * UiConfigSticker, writes the chosen color as the sticker's solid color, and reads the tint color
 * back for display. Both models are fetched once in the constructor. Each get or set call looks up
 * the current selection again through getSticker, so a change of selection needs no extra step.
 * When no image sticker is selected, setColor does nothing and getColor returns 0.
 */
package ly.img.android.pesdk.ui.panels;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

public class ColorOptionStickerTintToolPanel extends ColorOptionToolPanel {
    public static final String TOOL_ID = "imgly_tool_sticker_tint_color";

    private UiConfigSticker stickerConfig;
    private LayerListSettings layerListSettings;

    @Keep
    public ColorOptionStickerTintToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        // The settings models are kept for the panel's lifetime rather than fetched on each call.
        this.layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
        this.stickerConfig = stateHandler.getSettingsModel(UiConfigSticker.class);
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return stickerConfig.getStickerColorList();
    }

    @Nullable
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // LayerListSettings is the only settings class listed for history.
        return new Class[] {LayerListSettings.class};
    }

    @Override
    protected int getHistoryLevel() {
        // Overrides the base class's history level with a fixed 2.
        return 2;
    }

    @Override
    public void setColor(int color) {
        ImageStickerLayerSettings sticker = getSticker();
        // Without a selected image sticker the color is dropped silently.
        if (sticker != null) sticker.setStickerSolidColor(color);
    }

    private ImageStickerLayerSettings getSticker() {
        LayerListSettings.LayerSettings layer = layerListSettings.getSelected();
        // The instanceof test also yields null when nothing is selected, because instanceof is
        // false for null.
        return layer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layer : null;
    }

    @Override
    public int getColor() {
        ImageStickerLayerSettings config = getSticker();
        // Returns 0 when no image sticker is selected.
        return config != null ? config.getTintColor() : 0;
    }
}
