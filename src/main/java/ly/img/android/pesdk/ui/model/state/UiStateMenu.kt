package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

/** The stack of open tool panels; the top one is the current tool. */
class UiStateMenu : Settings() {
    private val tools = ArrayList<Any>()

    val currentTool get() = tools.lastOrNull()

    fun openTool(tool: Any) {
        tools.add(tool)
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED")
    }

    fun closeTool() {
        // With no tool open the stack stays empty, but the event still fires.
        tools.removeLastOrNull()
        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED")
    }
}
