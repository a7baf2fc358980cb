package ly.img.android.pesdk.backend.model.state.manager

import java.util.Collections
import ly.img.android.pesdk.utils.ThreadUtils

/** Holds one instance of each settings model and dispatches their events to the registered listeners. */
class StateHandler {
    private val models = HashMap<Class<*>, Settings>()
    private val accessors = LinkedHashMap<Class<*>, `$EventSet`>()

    /** The names of the events fired so far. */
    val firedEvents: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** The shared instance of that model, made on first request. */
    @Synchronized
    fun <T : Settings> getSettingsModel(type: Class<out T>): T = type.cast(models.getOrPut(type) {
        // The model needs a no-argument constructor, and its handler is set before it is stored
        // and returned.
        type.getDeclaredConstructor().newInstance().also { it.stateHandler = this }
    })

    /** Adds the listener to the $<simple name>_EventAccessor of its package, one accessor per class. */
    @Synchronized
    fun registerListener(listener: Any) {
        val type = listener.javaClass
        accessors.getOrPut(type) {
            // For a listener class a.b.Panel this loads a.b.$Panel_EventAccessor. A missing
            // accessor throws ClassNotFoundException.
            val name = type.`package`!!.name + ".\$" + type.simpleName + "_EventAccessor"
            (Class.forName(name).getDeclaredConstructor().newInstance() as `$EventSet`).also { it.init(this) }
        }.add(listener)
    }

    /**
     * Records an event, named "Class.EVENT", and calls each accessor's handler for it on each of
     * its objects: Synchrony handlers on this thread, MainThread handlers posted to the main thread.
     */
    fun dispatchEvent(event: String) {
        // The event is recorded before any handler runs, so initStates already contains it.
        firedEvents.add(event)
        val method = "\$callEvent_" + event.replace('.', '_')
        // The accessors are copied under the lock and called outside it, so a handler may register
        // listeners or dispatch further events.
        for (accessor in synchronized(this) { accessors.values.toList() }) {
            val objects = accessor.objects()
            if (event in accessor.syncronEventNames) objects.forEach { call(accessor, method, it) }
            if (event in accessor.mainThreadEventNames) {
                objects.forEach { ThreadUtils.runOnMainThread { call(accessor, method + "_MAIN_TREAD", it) } }
            }
        }
    }

    private fun call(accessor: Any, method: String, target: Any) {
        // This takes the first public method with that name. An accessor lacking it throws
        // NoSuchElementException.
        accessor.javaClass.methods.first { it.name == method }.invoke(accessor, target)
    }
}
