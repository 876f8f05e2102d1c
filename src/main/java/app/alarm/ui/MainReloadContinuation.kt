package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityMain

/**
 * Builds a coroutine block that calls refresh(false, null) on the activity.
 */
fun mainReloadContinuation(activity: ActivityMain): suspend CoroutineScope.() -> Unit = {
    activity.refresh(false, null)
}
