/*
 * Each nested interface declares the one method that StateHandler.dispatchEvent looks up by name
 * on an event accessor. The name is "$callEvent_" plus the event with its dot turned into an
 * underscore, and MainThread methods also end in "_MAIN_TREAD". So "HistoryState.UNDO" reaches
 * $callEvent_HistoryState_UNDO_MAIN_TREAD. Names must match that built string exactly. Synchrony
 * methods run on the dispatching thread, and MainThread ones are posted to the main looper.
 */
package ly.img.android.events

// One class per event, holding the handler interface that an accessor implements for it.

class `$EventCall_LayerListSettings_RESELECTED_LAYER` { interface Synchrony<T> { fun `$callEvent_LayerListSettings_RESELECTED_LAYER`(target: T) } }
class `$EventCall_ImageStickerLayerSettings_CONFIG` { interface Synchrony<T> { fun `$callEvent_ImageStickerLayerSettings_CONFIG`(target: T) } }
class `$EventCall_EditorShowState_LAYER_TOUCH_END` { interface Synchrony<T> { fun `$callEvent_EditorShowState_LAYER_TOUCH_END`(target: T) } }
class `$EventCall_ImageStickerLayerSettings_SOLID_COLOR` { interface Synchrony<T> { fun `$callEvent_ImageStickerLayerSettings_SOLID_COLOR`(target: T) } }
class `$EventCall_ImageStickerLayerSettings_COLORIZE_COLOR` { interface Synchrony<T> { fun `$callEvent_ImageStickerLayerSettings_COLORIZE_COLOR`(target: T) } }
/**
 * From here on, handlers take effect only once the main looper runs the posted call, not by the
 * time dispatchEvent returns.
 */
class `$EventCall_UiStateMenu_TOOL_STACK_CHANGED` { interface MainThread<T> { fun `$callEvent_UiStateMenu_TOOL_STACK_CHANGED_MAIN_TREAD`(target: T) } }
class `$EventCall_LayerListSettings_LAYER_LIST` { interface MainThread<T> { fun `$callEvent_LayerListSettings_LAYER_LIST_MAIN_TREAD`(target: T) } }
class `$EventCall_HistoryState_UNDO` { interface MainThread<T> { fun `$callEvent_HistoryState_UNDO_MAIN_TREAD`(target: T) } }
class `$EventCall_HistoryState_REDO` { interface MainThread<T> { fun `$callEvent_HistoryState_REDO_MAIN_TREAD`(target: T) } }
class `$EventCall_HistoryState_HISTORY_CREATED` { interface MainThread<T> { fun `$callEvent_HistoryState_HISTORY_CREATED_MAIN_TREAD`(target: T) } }
class `$EventCall_LayerListSettings_SELECTED_LAYER` { interface MainThread<T> { fun `$callEvent_LayerListSettings_SELECTED_LAYER_MAIN_TREAD`(target: T) } }
