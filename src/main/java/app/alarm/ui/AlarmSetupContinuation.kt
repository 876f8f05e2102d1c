package app.alarm.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that runs setup on the speech dialog.
 */
fun alarmSetupContinuation(dialog: SpeechDialog): suspend CoroutineScope.() -> Unit = {
    dialog.speackTask()
}
