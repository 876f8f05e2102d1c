/*
 * Handles an alarm tick broadcast: it resets DatabaseCleanup and acquires a partial wake lock kept
 * on ReceiverTick.wakeLock, then reads the record number and snooze flag from the extras.
 * SnoozeTask runs on the IO dispatcher with an enabled flag passed by reference, and
 * DatabaseCleanup.process runs only if that flag is still true afterwards. With no extras, manage
 * stays false, so the reset at the end runs again.
 */
package alarm.task

import app.coroutines.exec
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.receiver.ReceiverTick
import kotlin.jvm.internal.Ref.BooleanRef
import util.DatabaseCleanup

suspend fun TickAlarmHandler(context: Context, intent: Intent) {
    DatabaseCleanup.reset()
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    ReceiverTick.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:talking_alarm")
    ReceiverTick.wakeLock?.acquire()
    val manage = BooleanRef()
    try {
        val extras = intent.extras
        if (extras != null) {
            val recNo = extras.getInt("recno", 0)
            val snooze = extras.getBoolean("snooze", false)
            val isEnabled = BooleanRef()
            // Starts true so processing happens unless SnoozeTask changes it.
            isEnabled.element = true
            withContext(Dispatchers.IO) {
                SnoozeTask(snooze, context, recNo, isEnabled, null).exec<Unit>()
            }
            if (isEnabled.element) {
                manage.element = DatabaseCleanup.process(context, recNo, false, snooze)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Also runs after a caught exception, because manage.element is set only by the process call.
    if (!manage.element) {
        DatabaseCleanup.reset()
    }
}
