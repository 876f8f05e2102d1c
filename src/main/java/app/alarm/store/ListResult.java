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

    /** 失敗したかどうか (flag) を返します。 */
    public boolean isError() {
        return flag;
    }

    /** {@link #isError()} と同じです。 */
    public boolean getFailed() {
        return flag;
    }

    /** メッセージ (label) を返します。 */
    public String getMessage() {
        return label;
    }

    /** 結果の一覧 (items) を返します。 */
    public Object getData() {
        return items;
    }
}
