package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityMain

/**
 * Builds a coroutine block that calls ActivityMain.reloadAlarms(activity, true, null).
 */
fun mainRefreshContinuation(activity: ActivityMain): suspend CoroutineScope.() -> Unit = {
    ActivityMain.reloadAlarms(activity, true, null)
}
