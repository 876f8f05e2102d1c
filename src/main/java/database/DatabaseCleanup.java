/*
 * Static pass-throughs to the AlarmDbHelper companion, so Java code in this package can reach its
 * error reporting, transaction ending and failure-result factory without naming the companion.
 * handleError and logException make the identical call and differ only in name.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;

/**
 * データベース処理の後始末です。本体は AlarmDbHelper のコンパニオンにあります。
 */
public final class DatabaseCleanup {
    /**
     * Private so the class is never instantiated; every member is static and keeps no state.
     */
    private DatabaseCleanup() {
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void handleError(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** {@link #handleError(Context, Throwable)} と同じです。 */
    public static void logException(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void closeDatabase(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }

    /** 失敗の結果を作ります。 */
    public static ListResult failure(final String message) {
        return AlarmDbHelper.companion.failure(message);
    }
}
