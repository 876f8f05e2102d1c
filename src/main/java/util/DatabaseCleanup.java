/*
 * Two static hooks around an alarm firing: reset releases and forgets the wake lock kept in
 * ReceiverTick's static field, and process hands the record number and flags straight to
 * TalkingAlarmUtils.startAlarm.
 */
package util;

import android.content.Context;
import android.os.PowerManager;

import app.util.TalkingAlarmUtils;

import net.raltatia.talking_alarm.receiver.ReceiverTick;

/**
 * アラーム発火時の後始末と鳴動開始です。
 */
public final class DatabaseCleanup {
    private DatabaseCleanup() {
    }

    /** ReceiverTick が取ったウェイクロックを解放します。 */
    public static void reset() {
        final PowerManager.WakeLock wakeLock = ReceiverTick.wakeLock;
        // Checking isHeld avoids releasing a lock that is no longer held, which WakeLock rejects
        // with an exception; clearing the field afterwards makes a second reset do nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        ReceiverTick.wakeLock = null;
    }

    /**
     * 鳴動を始めます ({@link TalkingAlarmUtils#startAlarm})。
     *
     * @return true (ウェイクロックはサービスが引き継ぎます)
     */
    public static boolean process(final Context context, final int recno, final boolean test, final boolean snooze) {
        return TalkingAlarmUtils.startAlarm(context, recno, test, snooze);
    }
}
