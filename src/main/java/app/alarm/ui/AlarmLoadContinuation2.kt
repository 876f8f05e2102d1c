package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityAlarm

/**
 * Builds a coroutine block that calls playAlarm on the alarm activity.
 */
fun alarmLoadContinuation(activity: ActivityAlarm): suspend CoroutineScope.() -> Unit = {
    activity.playAlarm(activity)
}
