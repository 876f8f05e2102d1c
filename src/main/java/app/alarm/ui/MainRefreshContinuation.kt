package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityMain

/**
 * Builds a coroutine block that calls refresh(true, null) on the activity.
 */
fun mainRefreshContinuation(activity: ActivityMain): suspend CoroutineScope.() -> Unit = {
    activity.refresh(true, null)
}
