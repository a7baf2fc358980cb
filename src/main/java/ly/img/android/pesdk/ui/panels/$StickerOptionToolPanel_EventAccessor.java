/*
 * Routes editor state events to a StickerOptionToolPanel, mapping each event to one panel call.
 * Events are split into those handled on the posting thread (eventNames) and those for the main
 * thread (mainThreadEventNames); the two getters hand these lists to $EventSet. When a panel is
 * added, add checks initStates for the same event names and calls the matching handlers at once,
 * wrapping main-thread ones in ThreadUtils.runOnMainThread. Quick-option visibility and history
 * saving go through two shared TimeOutObject fields instead of direct panel calls, used by both
 * add and the event methods with the same argument of 30.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_COLORIZE_COLOR;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_SOLID_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_RESELECTED_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TimeOutObject;

/**
 * Implements one Synchrony or MainThread callback per event, eleven in all, and each matches one
 * name in the two arrays below; methods ending in _MAIN_TREAD are the main-thread variants.
 */
@Deprecated
public class $StickerOptionToolPanel_EventAccessor extends $EventSet
        implements $EventCall_LayerListSettings_RESELECTED_LAYER.Synchrony<StickerOptionToolPanel>,$EventCall_ImageStickerLayerSettings_CONFIG.Synchrony<StickerOptionToolPanel>,$EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<StickerOptionToolPanel>,$EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<StickerOptionToolPanel>,$EventCall_LayerListSettings_LAYER_LIST.MainThread<StickerOptionToolPanel>,$EventCall_HistoryState_UNDO.MainThread<StickerOptionToolPanel>,$EventCall_HistoryState_REDO.MainThread<StickerOptionToolPanel>,$EventCall_HistoryState_HISTORY_CREATED.MainThread<StickerOptionToolPanel>,$EventCall_LayerListSettings_SELECTED_LAYER.MainThread<StickerOptionToolPanel>,$EventCall_ImageStickerLayerSettings_SOLID_COLOR.Synchrony<StickerOptionToolPanel>,$EventCall_ImageStickerLayerSettings_COLORIZE_COLOR.Synchrony<StickerOptionToolPanel>
{
    /**
     * The five events whose handlers run on the thread that posts them, returned by
     * getSyncronEventNames.
     */
    private static final String[] eventNames = new String[] {"LayerListSettings.RESELECTED_LAYER","ImageStickerLayerSettings.CONFIG","EditorShowState.LAYER_TOUCH_END","ImageStickerLayerSettings.SOLID_COLOR","ImageStickerLayerSettings.COLORIZE_COLOR"};
    /**
     * The six events whose handlers are marked for the main thread, returned by
     * getMainThreadEventNames.
     */
    private static final String[] mainThreadEventNames = new String[] {"UiStateMenu.TOOL_STACK_CHANGED","LayerListSettings.LAYER_LIST","HistoryState.UNDO","HistoryState.REDO","HistoryState.HISTORY_CREATED","LayerListSettings.SELECTED_LAYER"};

    @Override
    public synchronized void add(Object rawObject)
    {
        // Only StickerOptionToolPanel instances may be added; any other object throws
        // ClassCastException before super.add is reached.
        final StickerOptionToolPanel object = (StickerOptionToolPanel) rawObject;
        // The panel is passed to $EventSet before any of the catch-up calls below run.
        super.add(object);
        // UNDO, REDO and HISTORY_CREATED all lead to the same onHistoryChanged call, so the single
        // check posts it once even when several of them are in initStates.
        if (initStates.contains("HistoryState.UNDO") || initStates.contains("HistoryState.REDO") || initStates.contains("HistoryState.HISTORY_CREATED")  )
        {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onHistoryChanged(getStateModel(HistoryState.class));}
            });
        }
        // LAYER_LIST and SELECTED_LAYER both map to onLayerOrderChange, as in their event methods.
        if (initStates.contains("LayerListSettings.LAYER_LIST") || initStates.contains("LayerListSettings.SELECTED_LAYER")  )
        {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onLayerOrderChange();}
            });
        }
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")  )
        {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // The qualified this reaches the outer field from inside the anonymous
                    // runnable, so this path uses the same TimeOutObject as the TOOL_STACK_CHANGED
                    // event method.
                    $StickerOptionToolPanel_EventAccessor.this.changeQuickOptionVisibility.setTimeOut(30, object);}
            });
        }
        // HISTORY_CREATED is left out because its event method does not refresh the seek bar; this
        // block posts its own runnable, so UNDO in initStates posts two runnables.
        if (initStates.contains("HistoryState.REDO") || initStates.contains("HistoryState.UNDO")  )
        {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.updateSeekBarView();}
            });
        }
        // Synchrony handlers are called directly on the thread calling add, with no posting to the
        // main thread.
        if (initStates.contains("ImageStickerLayerSettings.CONFIG"))
        {
            object.onConfigChange();
        }
        if (initStates.contains("ImageStickerLayerSettings.COLORIZE_COLOR") || initStates.contains("ImageStickerLayerSettings.SOLID_COLOR"))
        {
            object.updateColor();
        }
        // Touch end and reselection both go through the shared saveHistoryOnTouchEnd object, as
        // their event methods do.
        if (initStates.contains("EditorShowState.LAYER_TOUCH_END") || initStates.contains("LayerListSettings.RESELECTED_LAYER"))
        {
            saveHistoryOnTouchEnd.setTimeOut(30, object);
        }
    }

    /**
     * Created when the accessor is constructed, so it exists before add or any event method uses
     * it; its callback passes the current UiStateMenu model to the panel.
     */
    private TimeOutObject<StickerOptionToolPanel> changeQuickOptionVisibility = new TimeOutObject<StickerOptionToolPanel>().setCallback(new TimeOutObject.Callback<StickerOptionToolPanel>() { @Override public void onTimeOut(StickerOptionToolPanel object) {
                object.changeQuickOptionVisibility(getStateModel(UiStateMenu.class));
    }});
    /**
     * The callback hands the UiStateMenu model, not HistoryState, to the panel's
     * saveHistoryOnTouchEnd.
     */
    private TimeOutObject<StickerOptionToolPanel> saveHistoryOnTouchEnd = new TimeOutObject<StickerOptionToolPanel>().setCallback(new TimeOutObject.Callback<StickerOptionToolPanel>() { @Override public void onTimeOut(StickerOptionToolPanel object) {
        object.saveHistoryOnTouchEnd(getStateModel(UiStateMenu.class));
    }});

    /**
     * Returns the static array itself, so every caller gets the same instance.
     */
    public String[] getSyncronEventNames() { return eventNames; }

    public String[] getMainThreadEventNames() { return mainThreadEventNames; }

    @Override
    public void $callEvent_LayerListSettings_RESELECTED_LAYER(StickerOptionToolPanel object)
    {
        saveHistoryOnTouchEnd.setTimeOut(30, object);
    }
    @Override
    public void $callEvent_ImageStickerLayerSettings_CONFIG(StickerOptionToolPanel object)
    {
      object.onConfigChange();
    }
    @Override
    public void $callEvent_EditorShowState_LAYER_TOUCH_END(StickerOptionToolPanel object)
    {
        saveHistoryOnTouchEnd.setTimeOut(30, object);
    }
    @Override
    public void $callEvent_UiStateMenu_TOOL_STACK_CHANGED_MAIN_TREAD(StickerOptionToolPanel object)
    {
      changeQuickOptionVisibility.setTimeOut(30, object);
    }
    @Override
    public void $callEvent_LayerListSettings_LAYER_LIST_MAIN_TREAD(StickerOptionToolPanel object)
    {
      object.onLayerOrderChange();
    }
    @Override
    public void $callEvent_HistoryState_UNDO_MAIN_TREAD(StickerOptionToolPanel object)
    {
      // Undo and redo both call onHistoryChanged first and updateSeekBarView second.
      object.onHistoryChanged(getStateModel(HistoryState.class));
      object.updateSeekBarView();
    }
    @Override
    public void $callEvent_HistoryState_REDO_MAIN_TREAD(StickerOptionToolPanel object)
    {
      object.onHistoryChanged(getStateModel(HistoryState.class));
      object.updateSeekBarView();
    }
    @Override
    public void $callEvent_HistoryState_HISTORY_CREATED_MAIN_TREAD(StickerOptionToolPanel object)
    {
      object.onHistoryChanged(getStateModel(HistoryState.class));
    }
    @Override
    public void $callEvent_LayerListSettings_SELECTED_LAYER_MAIN_TREAD(StickerOptionToolPanel object)
    {
      object.onLayerOrderChange();
    }
    @Override
    public void $callEvent_ImageStickerLayerSettings_SOLID_COLOR(StickerOptionToolPanel object)
    {
        // SOLID_COLOR and COLORIZE_COLOR share one handler, so either change refreshes the panel's
        // color the same way.
        object.updateColor();
    }
    @Override
    public void $callEvent_ImageStickerLayerSettings_COLORIZE_COLOR(StickerOptionToolPanel object)
    {
        object.updateColor();
    }
}
