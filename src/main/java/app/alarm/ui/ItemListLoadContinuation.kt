/*
 * Wraps DialogCalendar.loadCalendarList in a suspend block that a coroutine scope can run.
 */
package app.alarm.ui

import kotlinx.coroutines.CoroutineScope

fun itemListLoadContinuation(dialog: DialogCalendar): suspend CoroutineScope.() -> Unit = {
    dialog.loadCalendarList()
}
