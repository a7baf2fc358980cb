package ly.img.android.pesdk.utils

/** An ArrayList whose contents set() replaces in place, so holders of the instance see the new items. */
open class DataSourceArrayList<T> : ArrayList<T>() {
    /**
     * set(emptyList()) empties the list, and the instance stays the same one.
     */
    fun set(items: List<T>) {
        val copy = ArrayList(items) // items may be this list itself
        clear()
        addAll(copy)
    }
}
