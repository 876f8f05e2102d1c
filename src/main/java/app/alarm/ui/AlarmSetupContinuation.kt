package app.alarm.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that runs the speak task of the speech dialog.
 */
fun alarmSetupContinuation(dialog: SpeechDialog): suspend CoroutineScope.() -> Unit = {
    dialog.speakTask()
}
