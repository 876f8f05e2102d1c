/*
 * Static cleanup entry points for the ringing service, each forwarding to one call: errors and
 * transactions go to the AlarmDbHelper companion, and the reset goes to util.DatabaseCleanup.
 */
package common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;

/**
 * 鳴動サービスの後始末です。本体は AlarmDbHelper のコンパニオンと util.DatabaseCleanup にあります。
 */
public final class DatabaseCleanup {
    /**
     * Private, so the class is only used through its static methods.
     */
    private DatabaseCleanup() {
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void report(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void close(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }

    /** 鳴動用のウェイクロックを解放します。 */
    public static void clean() {
        // The package name is written out because this class has the same simple name.
        util.DatabaseCleanup.reset();
    }
}
