package ly.img.android.pesdk.ui.panels.item

import java.io.Serializable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.utils.DataSourceArrayList

/** Base of the entries found by their string id. */
open class AbstractIdItem(val id: String?) : Serializable

/** Base of the option entries, found by their int id; a panel enables and disables them. */
open class OptionItem(val id: Int) : Serializable {
    /**
     * Every entry starts enabled until a panel turns it off.
     */
    var isEnabled = true
}

class StickerOption(id: Int) : OptionItem(id)

/** An option entry that shows a colour of the selected sticker. */
class StickerColorOption(id: Int, var color: Int) : OptionItem(id)

open class QuickOptionItem(id: Int, val name: Int, val icon: ImageSource) : OptionItem(id)

class ToggleOption(id: Int, name: Int, icon: ImageSource) : QuickOptionItem(id, name, icon)

/** Fills the space between the groups of options around it, by its weight. */
class SpaceFillItem(val weight: Int) : OptionItem(-1)

/** The undo or redo entry; enabled is its state until the history tells otherwise. */
class HistoryOption(id: Int, val icon: Int, enabled: Boolean) : OptionItem(id) {
    init {
        // This is set in init because isEnabled belongs to the base class and cannot be a
        // constructor property here.
        isEnabled = enabled
    }
}

/** A colour entry; color is null where the entry has no colour of its own. */
open class ColorItem(val name: Int, val colorAsset: ColorAsset?) : Serializable {
    /**
     * The colour is null for the pipette, which onItemClick treats as no choice.
     */
    val color get() = colorAsset?.value
}

/** The entry for taking a colour from the picture, which needs the editor preview: only its name here. */
class ColorPipetteItem(name: Int) : ColorItem(name, null)

class ImageStickerItem(id: String?, val name: Int, val thumbnailSource: ImageSource) : AbstractIdItem(id)

class StickerCategoryItem(id: String?, val name: Int, val thumbnailSource: ImageSource) : AbstractIdItem(id) {
    /**
     * Each category starts with an empty list, and DataSourceArrayList.set refills it in place.
     */
    val stickerList = DataSourceArrayList<ImageStickerItem>()
}
