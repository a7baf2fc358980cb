package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * Base of the settings models whose values are delegated properties through ValueImp. The saved
 * values go to the parcel and to history snapshots, in the order they are declared.
 */
abstract class ImglySettings(parcel: Parcel? = null) : Settings(), Parcelable {
    private val values = ArrayList<ValueImp<*>>()
    /**
     * This is read in the base constructor, before any subclass ValueImp exists, so each value can
     * take its parcelled entry.
     */
    private val parcelValues = parcel?.readSerializable() as List<*>?
    private var changed = false

    open fun hasChanges() = changed

    /**
     * Only saved values are taken, in declaration order. restoreState and the parcel both rely on
     * this same order.
     */
    override fun saveState(): Any? = values.filter { it.saved }.mapTo(ArrayList()) { it.value }

    /**
     * zip stops at the shorter list, so a snapshot with fewer entries leaves the later values
     * unchanged. Each set also fires its events.
     */
    override fun restoreState(state: Any?) =
            values.filter { it.saved }.zip(state as List<*>).forEach { (value, saved) -> value.set(saved) }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(saveState() as ArrayList<*>)

    override fun describeContents() = 0

    /**
     * A value of owner: saved says whether it goes to the parcel and history; each name in events
     * is dispatched when it is set.
     */
    class ValueImp<T>(
            private val owner: ImglySettings,
            default: T,
            type: Class<*>,
            strategy: RevertStrategy,
            val saved: Boolean,
            private val events: Array<String>
    ) : ReadWriteProperty<Any?, T> {
        /**
         * This runs before init adds this value, so the count is this value's index. For example,
         * the third saved value reads element 2.
         */
        var value: Any? = if (saved && owner.parcelValues != null) owner.parcelValues[owner.values.count { it.saved }] else default

        init {
            owner.values.add(this)
        }

        fun set(value: Any?) {
            this.value = value
            owner.changed = true
            // The events fire even when the value is unchanged.
            events.forEach { owner.dispatchEvent(it) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>) = value as T

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
    }
}
