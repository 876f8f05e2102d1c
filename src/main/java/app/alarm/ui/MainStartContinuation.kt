package app.alarm.ui

import kotlinx.coroutines.CoroutineScope
import net.raltatia.talking_alarm.ui.ActivityMain

/**
 * Builds a coroutine block that calls ActivityMain.loadTtsPrefs(activity).
 */
fun mainStartContinuation(activity: ActivityMain): suspend CoroutineScope.() -> Unit = {
    ActivityMain.loadTtsPrefs(activity)
}
