package ly.img.android.pesdk.ui.utils

import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * findById compares with ==, so a null id finds the first item that has no id.
 */
class DataSourceIdItemList<T : AbstractIdItem> : DataSourceArrayList<T>() {
    /** The first item with that id, or null. */
    fun findById(id: String?): T? = firstOrNull { it.id == id }
}
