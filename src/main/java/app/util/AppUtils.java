/*
 * Static forwarders. showError and closeDatabase go to the companion of AlarmDbHelper, and
 * scheduleAlarm goes to TalkingAlarmUtils.startAlarm.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;

/**
 * TalkingAlarmUtils と AlarmDbHelper のコンパニオンの別名です。
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void showError(final Context context, final Throwable error) {
        AlarmDbHelper.companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void closeDatabase(final SQLiteDatabase db) {
        AlarmDbHelper.companion.endTransaction(db);
    }

    /** 鳴動を始めます ({@link TalkingAlarmUtils#startAlarm})。 */
    public static boolean scheduleAlarm(final Context context, final int recno, final boolean test, final boolean snooze) {
        // This starts playback at once through startAlarm rather than scheduling a future time,
        // and it passes on that method's result, which is always true.
        return TalkingAlarmUtils.startAlarm(context, recno, test, snooze);
    }
}
