/*
 * Two static factories, failure and error, that build a failed ListResult through the same
 * AlarmDbHelper companion call with the message unchanged; the class holds no state.
 */
package result;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;

/**
 * 失敗の結果を作ります。本体は AlarmDbHelper のコンパニオンにあります。
 */
public final class DatabaseCleanup {
    private DatabaseCleanup() {
    }

    /** 失敗の結果を作ります。 */
    public static ListResult failure(final String message) {
        return AlarmDbHelper.companion.failure(message);
    }

    /** {@link #failure(String)} と同じです。 */
    public static ListResult error(final String message) {
        return AlarmDbHelper.companion.failure(message);
    }
}
