/*
 * Wraps TtsDialogFragment.loadTtsList in a suspend CoroutineScope block for a coroutine to run.
 */
package app.alarm.ui

import kotlinx.coroutines.CoroutineScope

fun ttsListContinuation(dialog: TtsDialogFragment): suspend CoroutineScope.() -> Unit = {
    dialog.loadTtsList()
}
