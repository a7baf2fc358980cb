package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base of the event accessors: holds the objects registered for one class and routes the events of
 * its StateHandler to them.
 */
public abstract class $EventSet {
    /** The event names already fired in the handler. */
    protected Set<String> initStates;
    private StateHandler stateHandler;
    private final List<Object> objects = new ArrayList<>();

    void init(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        // This is the handler's live set, not a copy, so it also holds events fired after init.
        this.initStates = stateHandler.getFiredEvents();
    }

    public synchronized void add(Object object) {
        objects.add(object);
    }

    synchronized List<Object> objects() {
        // Handing out a copy lets events be dispatched to these objects while add runs on another
        // thread.
        return new ArrayList<>(objects);
    }

    public <T extends Settings> T getStateModel(Class<T> type) {
        return stateHandler.getSettingsModel(type);
    }

    public abstract String[] getSyncronEventNames();

    public abstract String[] getMainThreadEventNames();
}
