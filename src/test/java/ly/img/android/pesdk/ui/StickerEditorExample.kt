/*
 * Drives a whole editing session and prints the visible state after each step. It sets up two
 * sticker layers with the lower one selected and opens the sticker options panel. The ink and tint
 * panels each choose a colour, then a touch end becomes a level-1 history step. An undo and a redo
 * follow, and the sticker config makes a round trip through a parcel.
 */
package ly.img.android.pesdk.ui

import android.os.Looper
import android.os.Parcel
import java.time.Duration
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The module as an editor app uses it, run by `mvn -B test -Dtest=StickerEditorExample`. The two
 * dispatchEvent calls by name play the editor preview's part.
 */
@RunWith(RobolectricTestRunner::class)
class StickerEditorExample {
    private val handler = StateHandler()
    private val config = handler.getSettingsModel(UiConfigSticker::class.java)
    private val layers = handler.getSettingsModel(LayerListSettings::class.java)
    private val menu = handler.getSettingsModel(UiStateMenu::class.java)
    private val history = handler.getSettingsModel(HistoryState::class.java)
    private val sticker = ImageStickerLayerSettings()
    private lateinit var panel: StickerOptionToolPanel

    /**
     * Advancing the main looper by 30 ms runs the posted MainThread handlers and lets a pending
     * touch-end timer fire before anything is read.
     */
    private fun show(step: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        // %08X prints the ARGB int as eight hex digits, so -65536 shows as FFFF0000.
        val colors = config.optionList.filterIsInstance<StickerColorOption>().map { "%08X".format(it.color) }
        // Entries with a negative id, such as SpaceFillItem's -1, are not options and are left
        // out.
        val enabled = config.quickOptionList.filter { it.isEnabled && it.id >= 0 }.map { it.id }
        println("$step: ink %08X, tint %08X; colour entries $colors; enabled quick options $enabled; ".format(sticker.inkColor, sticker.tintColor)
                + "quick options shown ${panel.isQuickOptionsVisible}; undo ${history.hasUndoState(1)}, redo ${history.hasRedoState(1)}")
    }

    @Test
    fun run() {
        config.setStickerLists(StickerCategoryItem("shapes", 0, ImageSource.create(0)), StickerCategoryItem("animals", 0, ImageSource.create(0)))
        config.addToPersonalStickerList(ImageStickerItem("photo", 0, ImageSource.create(0)))
        println("categories: " + config.stickerLists.map { it.id })
        layers.addLayer(sticker)
        // The second layer goes on top, so the selected sticker is not the topmost and bring to
        // front stays enabled.
        layers.addLayer(ImageStickerLayerSettings())
        layers.setSelected(sticker)
        panel = StickerOptionToolPanel(handler)
        menu.openTool(panel)
        show("sticker options open")
        val ink = ColorOptionStickerInkToolPanel(handler)
        menu.openTool(ink)
        ink.onItemClick(ink.colorList[10])
        show("ink panel open, red chosen")
        // Closing pops the ink panel, so the options panel is the current tool again until the
        // tint panel is pushed.
        menu.closeTool()
        val tint = ColorOptionStickerTintToolPanel(handler)
        menu.openTool(tint)
        tint.onItemClick(tint.colorList[6])
        show("tint panel open, blue chosen")
        menu.closeTool()
        // The touch end records a level-1 state only because the options panel is the current tool
        // at this point. CONFIG makes it reread the selected sticker's colours and opacity.
        handler.dispatchEvent("EditorShowState.LAYER_TOUCH_END")
        handler.dispatchEvent("ImageStickerLayerSettings.CONFIG")
        show("back to sticker options, touch ended")
        // Undo goes back to the state recorded when the options panel was made, with both colours
        // 0. Redo brings back the one recorded at the touch end.
        history.undo(1)
        show("undo")
        history.redo(1)
        show("redo")
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinding to position 0 lets CREATOR read back exactly what writeToParcel wrote.
        parcel.setDataPosition(0)
        val copy = UiConfigSticker.CREATOR.createFromParcel(parcel)
        println("from parcel: categories ${copy.stickerLists.map { it.id }}, ${copy.stickerColorList.size} colours")
    }
}
