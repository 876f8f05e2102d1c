package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityMain

/**
 * Builds a coroutine block that calls start on the main activity.
 */
fun mainStartContinuation(activity: ActivityMain): suspend CoroutineScope.() -> Unit = {
    activity.start()
}
