/*
 * Static forwarders to the AlarmDbHelper companion for Java callers in this package.
 * finishTransaction and closeDatabase make the same endTransaction call, reportError passes the
 * context and error through unchanged, and errorResult returns the companion's failure result for
 * the message.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;

/**
 * データベース処理の後始末です。本体は AlarmDbHelper のコンパニオンにあります。
 */
public final class DatabaseCleanup {
    /**
     * Private constructor: the class only groups static methods and holds no state.
     */
    private DatabaseCleanup() {
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void reportError(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void finishTransaction(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }

    /** {@link #finishTransaction(SQLiteDatabase)} と同じです。 */
    public static void closeDatabase(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }

    /** 失敗の結果を作ります。 */
    public static ListResult errorResult(final String message) {
        return AlarmDbHelper.companion.failure(message);
    }
}
