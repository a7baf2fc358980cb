package ly.img.android.pesdk.ui.panels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

/**
 * Base of the colour panels: the colours to choose from, the current one, and a history state at the
 * panel's level when it is created and after each choice.
 */
public abstract class ColorOptionToolPanel {
    private final StateHandler stateHandler;

    public ColorOptionToolPanel(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        // This records a baseline, so the first choice can be undone. The overrides of
        // getHistorySettings and getHistoryLevel run here, before a subclass's own fields are set.
        saveHistory();
    }

    public abstract ArrayList<ColorItem> getColorList();

    public abstract int getColor();

    public abstract void setColor(int color);

    /**
     * The models that history records for this panel; null records none.
     */
    @Nullable
    protected Class<? extends Settings>[] getHistorySettings() {
        // A panel that does not override this saves no history at all.
        return null;
    }

    protected abstract int getHistoryLevel();

    /**
     * A click on an entry of the colour list. An entry without a colour of its own, the pipette,
     * changes nothing here.
     */
    public void onItemClick(ColorItem item) {
        Integer color = item.getColor();
        // The pipette, or any entry without a colour, sets nothing and records no history step.
        if (color == null) return;
        setColor(color);
        saveHistory();
    }

    private void saveHistory() {
        Class<? extends Settings>[] settings = getHistorySettings();
        if (settings != null) stateHandler.getSettingsModel(HistoryState.class).save(getHistoryLevel(), settings);
    }
}
