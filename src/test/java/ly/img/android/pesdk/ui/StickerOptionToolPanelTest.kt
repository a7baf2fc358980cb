/*
 * Checks how StickerOptionToolPanel follows the event system. Events fired before it registers are
 * replayed to it. Synchrony handlers run on the dispatching thread, while MainThread handlers wait
 * for the main looper. Touch ends within 30 ms make one level-1 history step, and only while the
 * panel is the current tool. The colour entries and seek bar track the selected sticker, including
 * through undo.
 */
package ly.img.android.pesdk.ui

import android.os.Looper
import java.time.Duration
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerOptionToolPanelTest {
    private val handler = StateHandler()
    private val layers = handler.getSettingsModel(LayerListSettings::class.java)
    private val menu = handler.getSettingsModel(UiStateMenu::class.java)
    private val history = handler.getSettingsModel(HistoryState::class.java)
    private val config = handler.getSettingsModel(UiConfigSticker::class.java)
    /**
     * first is the bottom layer and selected; second goes on top of it.
     */
    private val first = ImageStickerLayerSettings().also { layers.addLayer(it); layers.setSelected(it) }
    private val second = ImageStickerLayerSettings().also { layers.addLayer(it) }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    /**
     * single throws unless exactly one quick option has that id.
     */
    private fun enabled(id: Int) = config.quickOptionList.single { it.id == id }.isEnabled
    /**
     * Maps option id to colour: 1 holds the ink colour, 2 the tint colour.
     */
    private fun colors() = config.optionList.filterIsInstance<StickerColorOption>().associate { it.id to it.color }

    @Test
    fun eventsFiredBeforeRegistrationAreReplayed() {
        // Both events fire before the panel exists and are only recorded in the handler's fired
        // events.
        second.stickerColorizeColor = 5
        layers.setSelected(second)
        StickerOptionToolPanel(handler)
        // The colours are there at once, from the Synchrony replay during registration. Bring to
        // front (6) keeps its default until the MainThread replay runs, and then it turns off
        // because second is the top layer.
        assertEquals(mapOf(2 to 0, 1 to 5), colors())
        assertTrue(enabled(6))
        idle()
        assertFalse(enabled(6))
    }

    @Test
    fun synchronyEventsRunOnTheDispatchingThreadMainThreadEventsOnTheMainThread() {
        StickerOptionToolPanel(handler)
        // Flushes the replays posted at registration, so the checks below see only the thread's
        // events.
        idle()
        // The Synchrony colour handler runs on this thread, so the entry is updated by the time
        // join returns. The selection's MainThread handler waits for the next idle.
        Thread {
            first.stickerSolidColor = 7
            layers.setSelected(second)
        }.apply { start(); join() }
        assertEquals(7, colors()[2])
        assertTrue(enabled(6))
        idle()
        assertFalse(enabled(6))
    }

    /**
     * Touch ends at 0 ms and 20 ms. The second restarts the timer, so it fires at 50 ms: nothing
     * at 49 and one step at 50, with the reselect in between adding none. Once the undo is done,
     * the ink panel becomes the current tool and a further touch end records nothing.
     */
    @Test
    fun aBurstOfTouchEndsIsOneHistoryStepOnlyWhileThePanelIsTheCurrentTool() {
        val panel = StickerOptionToolPanel(handler)
        menu.openTool(panel)
        handler.dispatchEvent("EditorShowState.LAYER_TOUCH_END")
        idle(20)
        handler.dispatchEvent("EditorShowState.LAYER_TOUCH_END")
        layers.setSelected(first)
        idle(29)
        assertFalse(history.hasUndoState(1))
        idle(1)
        assertTrue(panel.isQuickOptionsVisible && enabled(9) && !enabled(8))
        history.undo(1)
        idle()
        assertFalse(history.hasUndoState(1) || enabled(9) || !enabled(8))
        menu.openTool(ColorOptionStickerInkToolPanel(handler))
        handler.dispatchEvent("EditorShowState.LAYER_TOUCH_END")
        idle(30)
        assertFalse(panel.isQuickOptionsVisible || history.hasUndoState(1))
    }

    @Test
    fun colorsAndSeekBarFollowTheSelectedSticker() {
        val panel = StickerOptionToolPanel(handler)
        menu.openTool(panel)
        ColorOptionStickerInkToolPanel(handler).onItemClick(ColorItem(1, ColorAsset(-65536)))
        assertEquals(mapOf(2 to 0, 1 to -65536), colors())
        // opacity dispatches no event when set, so the seek bar changes only once CONFIG is
        // dispatched by hand.
        first.opacity = 0.5f
        handler.dispatchEvent("ImageStickerLayerSettings.CONFIG")
        assertEquals(0.5f, panel.seekBarValue)
        handler.dispatchEvent("EditorShowState.LAYER_TOUCH_END")
        idle(30)
        // Undo returns to the state recorded when the panel was made: opacity 1 and both colours
        // 0, although the ink click happened earlier.
        history.undo(1)
        idle()
        assertEquals(1f, panel.seekBarValue)
        assertEquals(mapOf(2 to 0, 1 to 0), colors())
    }
}
