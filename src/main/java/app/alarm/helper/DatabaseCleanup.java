/*
 * Static forwarders to the companion of AlarmDbHelper, so Java callers can report an error or end
 * an open transaction without reaching through the companion themselves.
 */
package app.alarm.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;

/**
 * データベース処理の後始末です。本体は AlarmDbHelper のコンパニオンにあります。
 */
public final class DatabaseCleanup {
    private DatabaseCleanup() {
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void showError(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void close(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }
}
