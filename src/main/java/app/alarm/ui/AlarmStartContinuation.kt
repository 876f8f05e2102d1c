package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityAlarm

/**
 * Builds a coroutine block that calls playSnooze on the alarm activity.
 */
fun alarmStartContinuation(activity: ActivityAlarm): suspend CoroutineScope.() -> Unit = {
    activity.playSnooze(activity)
}
