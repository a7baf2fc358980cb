/*
 * Robolectric tests of the sticker UI settings model: its default option, quick-option and color
 * lists, in-place replacement of its sticker and color lists, creation and reuse of the personal
 * sticker category, and a parcel round trip. JUnit 4 builds a new test instance per test method,
 * so each test gets a fresh config from its own StateHandler and starts from the defaults.
 */
package ly.img.android.pesdk.ui

import android.os.Parcel
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigSticker.Companion.PERSONAL_STICKER_CATEGORY_ID
import ly.img.android.pesdk.ui.panels.item.*
import ly.img.android.pesdk.utils.DataSourceArrayList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiConfigStickerTest {
    private val config = StateHandler().getSettingsModel(UiConfigSticker::class.java)
    private val category = StickerCategoryItem("animals", 1, ImageSource.create(2))
    private val sticker = ImageStickerItem("cat", 3, ImageSource.create(4))

    @Test
    fun defaults() {
        // Expected default option ids in display order.
        assertEquals(listOf(14, 13, 2, 1, 12, 10, 11), config.optionList.map { it.id })
        // The two -1 entries are the space fillers checked on the next line, at indices 2 and 5.
        assertEquals(listOf(0, 7, -1, 3, 6, -1, 9, 8), config.quickOptionList.map { it.id })
        assertTrue(config.quickOptionList[2] is SpaceFillItem && config.quickOptionList[5] is SpaceFillItem)
        assertTrue(config.stickerColorList[0] is ColorPipetteItem)
        // The first entry is the pipette, so only the entries after it are compared by color
        // value.
        assertEquals(listOf(0, -1, -8553091), config.stickerColorList.drop(1).take(3).map { it.color })
        assertEquals(17, config.stickerColorList.size)
    }

    @Test
    fun stickerListsAreReplacedInPlaceAndFoundById() {
        // The reference is kept to show that later setters change this same list object.
        val lists = config.stickerLists
        config.setStickerLists(listOf(category, sticker))
        assertSame(sticker, config.getStickerList("cat"))
        config.setStickerLists(sticker)
        // The old reference now holds only the sticker, so the setter replaces contents instead of
        // swapping in a new list.
        assertEquals(listOf(sticker), lists)
        assertNull(config.getStickerList("animals"))
    }

    @Test
    fun colorListIsReplacedInPlace() {
        val colors = config.stickerColorList
        val red = ColorItem(1, ColorAsset(-65536))
        config.setStickerColorList(red, red)
        assertEquals(listOf(red, red), colors)
        // Passing the live list back to its own setter must keep its two entries.
        config.setStickerColorList(colors)
        assertEquals(listOf(red, red), colors)
    }

    @Test
    fun personalCategoryIsCreatedAtIndexOneThenReused() {
        config.setStickerLists(category)
        config.addToPersonalStickerList(sticker)
        // The personal category goes in at index 1, after the existing category.
        val personal = config.stickerLists[1] as StickerCategoryItem
        assertEquals(PERSONAL_STICKER_CATEGORY_ID, personal.id)
        // The category thumbnail comes from the first sticker added.
        assertEquals(sticker.thumbnailSource, personal.thumbnailSource)
        val other = ImageStickerItem("dog", 5, ImageSource.create(6))
        config.addToPersonalStickerList(other)
        // The second add reuses the personal category, so the count stays at two.
        assertEquals(2, config.stickerLists.size)
        assertEquals(listOf(sticker, other), personal.stickerList)
    }

    @Test
    fun parcelGivesBackTheSameListsAndNoChangesAreReported() {
        config.setStickerLists(category)
        config.addToPersonalStickerList(sticker)
        // A non-default option list shows that the parcel carries the options too.
        config.optionList = DataSourceArrayList<OptionItem>().apply { add(StickerColorOption(1, -1)) }
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // The parcel is rewound so reading starts at the first written byte.
        parcel.setDataPosition(0)
        val copy = UiConfigSticker.CREATOR.createFromParcel(parcel)
        assertEquals(-1, (copy.optionList.single() as StickerColorOption).color)
        // Matching bytes mean every saved list matches, not only the options.
        assertArrayEquals(serialized(config), serialized(copy))
        assertFalse(config.hasChanges())
    }

    // Every saved list, item by item and field by field
    private fun serialized(config: UiConfigSticker) = ByteArrayOutputStream().also {
        ObjectOutputStream(it).writeObject(config.saveState())
    }.toByteArray()
}
