package ly.img.android.pesdk.backend.model.state.manager

/** Base of every model that a StateHandler holds; a model sends its events through that handler. */
abstract class Settings {
    var stateHandler: StateHandler? = null

    fun dispatchEvent(event: String) {
        // Without a handler, as before addLayer, the event is dropped, not kept for later.
        stateHandler?.dispatchEvent(event)
    }

    /** A snapshot for HistoryState to record; null where the model keeps no history. */
    open fun saveState(): Any? = null

    open fun restoreState(state: Any?) {}
}
