package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Undo and redo: each level keeps its own recorded states and the position of the current one. */
class HistoryState : Settings() {
    private class Level {
        val states = ArrayList<Map<Class<out Settings>, Any?>>()
        var current = -1
    }

    /**
     * Levels are independent and each is made empty on first use. Undo at one level never moves
     * another level's position.
     */
    private val levels = HashMap<Int, Level>()

    private fun level(level: Int) = levels.getOrPut(level) { Level() }

    /** Records the state of those models at that level, dropping the states that redo would reach. */
    fun save(level: Int, vararg settings: Class<out Settings>) {
        val history = level(level)
        // A save after an undo drops the redo branch. With states [a, b, c] and current 0, saving
        // d leaves [a, d] with current 1.
        history.states.subList(history.current + 1, history.states.size).clear()
        history.states.add(settings.associateWith { stateHandler!!.getSettingsModel(it).saveState() })
        history.current++
        dispatchEvent("HistoryState.HISTORY_CREATED")
    }

    /**
     * The check is greater than zero, not against -1. The first state is the baseline, so there is
     * nothing to undo past it.
     */
    fun hasUndoState(level: Int) = level(level).current > 0

    fun hasRedoState(level: Int) = level(level).let { it.current < it.states.size - 1 }

    fun undo(level: Int) = move(level, -1, "HistoryState.UNDO")

    fun redo(level: Int) = move(level, 1, "HistoryState.REDO")

    private fun move(level: Int, step: Int, event: String) {
        val history = level(level)
        // Out of range, nothing moves and no event fires. The position changes before restoring,
        // so the restore's own events already see the new position.
        val state = history.states.getOrNull(history.current + step) ?: return
        history.current += step
        state.forEach { (type, saved) -> stateHandler!!.getSettingsModel(type).restoreState(saved) }
        dispatchEvent(event)
    }
}
