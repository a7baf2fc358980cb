package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** The editor's layers, bottom first, and the selected one. */
class LayerListSettings : Settings() {
    private val layers = ArrayList<LayerSettings>()
    private var selectedLayer: LayerSettings? = null

    /** The topmost layer, or null when there is none. */
    val topLayer get() = layers.lastOrNull()

    fun getSelected() = selectedLayer

    /** Fires SELECTED_LAYER, or RESELECTED_LAYER when that layer was selected already. */
    fun setSelected(layer: LayerSettings?) {
        // The comparison is by identity, so setting null while nothing is selected also counts as
        // a reselection.
        val reselected = layer === selectedLayer
        selectedLayer = layer
        dispatchEvent(if (reselected) "LayerListSettings.RESELECTED_LAYER" else "LayerListSettings.SELECTED_LAYER")
    }

    /** Adds the layer on top; its events go through this list's handler. */
    fun addLayer(layer: LayerSettings) {
        // The layer takes this list's handler, so its value events reach the listeners. If this
        // list has no handler yet, the layer gets null too.
        layer.stateHandler = stateHandler
        layers.add(layer)
        dispatchEvent("LayerListSettings.LAYER_LIST")
    }

    /**
     * The copied list records the order and membership at this point. The layers themselves are
     * shared, so their values are snapshotted separately as the third element.
     */
    override fun saveState(): Any? = listOf(ArrayList(layers), selectedLayer, layers.map { it.saveState() })

    /** Puts back the layers, their order, their values and the selection, without reselecting. */
    override fun restoreState(state: Any?) {
        // This expects the three-element list that saveState builds.
        val (savedLayers, selection, values) = state as List<*>
        layers.clear()
        @Suppress("UNCHECKED_CAST")
        layers.addAll(savedLayers as List<LayerSettings>)
        selectedLayer = selection as LayerSettings?
        layers.zip(values as List<*>).forEach { (layer, value) -> layer.restoreState(value) }
        dispatchEvent("LayerListSettings.LAYER_LIST")
    }

    /** Base of the layer kinds. */
    abstract class LayerSettings : ImglySettings()
}
