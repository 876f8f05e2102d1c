package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityAlarm

/**
 * Builds a coroutine block that calls load on the alarm activity.
 */
fun alarmLoadContinuation(activity: ActivityAlarm): suspend CoroutineScope.() -> Unit = {
    activity.playAlarm(activity)
}
