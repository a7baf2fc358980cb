/*
 * Checks the ink and tint colour panels against the selected sticker. A chosen colour must land
 * only in the colorize or only in the solid colour. A selected layer of another kind must be left
 * untouched. Each click must become an undo step at level 2 that HistoryState can walk back and
 * forth.
 */
package ly.img.android.pesdk.ui

import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorPanelsTest {
    private val handler = StateHandler()
    private val layers = handler.getSettingsModel(LayerListSettings::class.java)
    /**
     * The sticker is added and selected before any panel is made, so each panel's first history
     * state already holds it.
     */
    private val sticker = ImageStickerLayerSettings().also { layers.addLayer(it); layers.setSelected(it) }
    /**
     * -65536 is 0xFFFF0000, opaque red as ARGB; -16776961 below is 0xFF0000FF, opaque blue.
     */
    private val red = ColorItem(1, ColorAsset(-65536))
    private val blue = ColorItem(2, ColorAsset(-16776961))

    @Test
    fun inkPanelSetsTheColorizeColor() {
        val ink = ColorOptionStickerInkToolPanel(handler)
        assertSame(handler.getSettingsModel(UiConfigSticker::class.java).stickerColorList, ink.colorList)
        ink.onItemClick(red)
        assertEquals(listOf(-65536, -65536, 0), listOf(ink.color, sticker.stickerColorizeColor, sticker.stickerSolidColor))
    }

    @Test
    fun tintPanelSetsTheSolidColor() {
        val tint = ColorOptionStickerTintToolPanel(handler)
        tint.onItemClick(red)
        assertEquals(listOf(-65536, -65536, 0), listOf(tint.color, sticker.stickerSolidColor, sticker.stickerColorizeColor))
    }

    @Test
    fun anotherLayerKindIsLeftAlone() {
        val ink = ColorOptionStickerInkToolPanel(handler)
        // The anonymous layer is not an ImageStickerLayerSettings, so the click is expected to
        // change neither the panel's colour nor the sticker's.
        layers.setSelected(object : LayerListSettings.LayerSettings() {})
        ink.onItemClick(red)
        assertEquals(listOf(0, 0), listOf(ink.color, sticker.stickerColorizeColor))
    }

    /**
     * Level 2 gets state 0 (colour 0) at construction, state 1 (red) and state 2 (blue) from the
     * clicks. Two undos walk back to 0, where hasUndoState is false. Redo returns to red, and
     * level 1 stays empty.
     */
    @Test
    fun undoAndRedoAtThePanelLevel() {
        val history = handler.getSettingsModel(HistoryState::class.java)
        val tint = ColorOptionStickerTintToolPanel(handler)
        tint.onItemClick(red)
        tint.onItemClick(blue)
        history.undo(2)
        assertEquals(-65536, tint.color)
        history.undo(2)
        assertEquals(0, tint.color)
        assertFalse(history.hasUndoState(2))
        history.redo(2)
        assertEquals(-65536, tint.color)
        assertFalse(history.hasUndoState(1))
    }
}
