/*
 * Holds the sticker tool's UI configuration as parcelable settings: the sticker category list, the
 * tool's option buttons, the quick-option bar and the color palette. Each list is a delegated
 * ValueImp property created with default contents. The optional Parcel goes straight to the
 * ImglySettings constructor, and CREATOR uses that same path. The public helpers change list
 * contents in place through set or add rather than swapping in new list objects.
 * addToPersonalStickerList creates the personal category on first use before appending to it.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.annotations.StateEvents
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import ly.img.android.pesdk.ui.panels.item.StickerOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigSticker @JvmOverloads constructor(
        parcel: Parcel? = null
) : ImglySettings(parcel) {

    /**
     * Private backing list, exposed only through the read-only stickerLists getter. Callers change
     * its contents through setStickerLists or the list itself, so the delegated list object is
     * never replaced from outside.
     */
    private var stickerListsValue: DataSourceIdItemList<AbstractIdItem> by ValueImp(this, DataSourceIdItemList<AbstractIdItem>(), DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    val stickerLists: DataSourceIdItemList<AbstractIdItem>
        get() = stickerListsValue

    /**
     * Default tool options are built by apply when the instance is created. The numeric arguments
     * are item ids passed unchanged to the option types.
     */
    var optionList: DataSourceArrayList<OptionItem> by ValueImp(this, DataSourceArrayList<OptionItem>().apply {
        add(StickerOption(14))
        add(StickerOption(13))
        add(StickerColorOption(2, 0))
        add(StickerColorOption(1, 0))
        add(StickerOption(12))
        add(StickerOption(10))
        add(StickerOption(11))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * Two SpaceFillItem entries split the defaults into three groups: add and delete, flip and
     * bring-to-front, then undo and redo.
     */
    var quickOptionList: DataSourceArrayList<OptionItem> by ValueImp(this, DataSourceArrayList<OptionItem>().apply {

        add(QuickOptionItem(0, R.string.pesdk_sticker_button_add, ImageSource.create(R.drawable.imgly_icon_add)))
        add(QuickOptionItem(7, R.string.pesdk_sticker_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))
        add(SpaceFillItem(1))
        add(QuickOptionItem(3, R.string.pesdk_sticker_button_flipH, ImageSource.create(R.drawable.imgly_icon_horizontal_flip)))
        add(ToggleOption(6, R.string.pesdk_sticker_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)))
        add(SpaceFillItem(1))
        add(HistoryOption(9, R.drawable.imgly_icon_undo, false))
        add(HistoryOption(8, R.drawable.imgly_icon_redo, false))

    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * The first entry is a color pipette item. Every later entry is a ColorItem pairing a title
     * string with a fixed ColorAsset.
     */
    var stickerColorList: DataSourceArrayList<ColorItem> by ValueImp(this, DataSourceArrayList<ColorItem>().apply {
        add(ColorPipetteItem(R.string.pesdk_common_title_pipettableColor))
        add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(Color.TRANSPARENT)))
        add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(Color.WHITE)))
        add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(-8553091)))
        add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(Color.BLACK)))
        add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorAsset(-10040065)))
        add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(-10057985)))
        add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorAsset(-7969025)))
        add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-4364317)))
        add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-39477)))
        add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(-1617840)))
        add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-882603)))
        add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(-78746)))
        add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-2205)))
        add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-3408027)))
        add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(-6492266)))
        add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-11206678)))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())
        /**
         * The setter is private, so outside code replaces the palette only through
         * setStickerColorList, which refills the existing list.
         */
        private set

    /**
     * Replaces the contents of the existing category list through set. The vararg overload below
     * does the same after wrapping its arguments with listOf.
     */
    fun setStickerLists(stickerLists: List<AbstractIdItem>) {
        this.stickerLists.set(stickerLists)
    }

    fun setStickerLists(vararg stickerLists: AbstractIdItem) {
        this.stickerLists.set(listOf(*stickerLists))
    }

    /**
     * Looks up a top-level sticker list entry through the list's findById.
     * addToPersonalStickerList builds on this lookup.
     */
    fun getStickerList(id: String?): AbstractIdItem? {
        return this.stickerLists.findById(id)
    }

    /**
     * Both color-list setters refill the existing palette object through set instead of assigning
     * a new list.
     */
    fun setStickerColorList(vararg stickerColorList: ColorItem) {
        this.stickerColorList.set(listOf(*stickerColorList))
    }

    fun setStickerColorList(stickerColorList: ArrayList<ColorItem>) {
        this.stickerColorList.set(stickerColorList)
    }

    /**
     * Finds the personal category by id. If it is missing, a StickerCategoryItem is inserted at
     * index 1, using the new sticker's thumbnail as its icon, and then looked up again. For
     * example, [A, B] becomes [A, Personal, B] before the sticker is appended. The cast throws if
     * the id belongs to another item type, and !! throws if the second lookup finds nothing.
     */
    fun addToPersonalStickerList(imageStickerItem: ImageStickerItem) {
        (getStickerList(PERSONAL_STICKER_CATEGORY_ID) as StickerCategoryItem?
                ?: (stickerLists.add(
                        1,
                        StickerCategoryItem(
                                PERSONAL_STICKER_CATEGORY_ID,
                                R.string.pesdk_sticker_category_name_custom,
                                imageStickerItem.thumbnailSource
                        ))
                        .let { getStickerList(PERSONAL_STICKER_CATEGORY_ID) as StickerCategoryItem? }))!!
                .stickerList.add(imageStickerItem)
    }

    /**
     * Always reports no changes, whatever the lists hold.
     */
    override fun hasChanges(): Boolean {
        return false
    }

    /**
     * Annotated with StateEvents but declares no constants.
     */
    @StateEvents
    enum class Event

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> =
                object : Parcelable.Creator<UiConfigSticker>
                {
                    override fun createFromParcel(source: Parcel): UiConfigSticker =
                            UiConfigSticker(source)
                    override fun newArray(size: Int): Array<UiConfigSticker?> =
                            arrayOfNulls(size)
                }

        /**
         * The fixed id that addToPersonalStickerList uses both to find and to create the personal
         * category.
         */
        const val PERSONAL_STICKER_CATEGORY_ID = "imgly_sticker_category_personal"
    }
}
