package app.alarm.store;

import java.util.ArrayList;

/** List return value. */
public final class ListResult {
    /**
     * Declared as Object, though the constructor only ever stores an ArrayList here.
     */
    public final Object items;
    public final boolean flag;
    public final String label;

    public ListResult(ArrayList items, boolean flag, String label) {
        this.items = items;
        this.flag = flag;
        this.label = label;
    }
}
