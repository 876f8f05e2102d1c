/*
 * Runs ShowWidgetTask on the IO dispatcher when the system time or time zone changes; other
 * actions are ignored and exceptions are printed, not rethrown.
 */
package alarm.task

import app.coroutines.exec
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun TimeChangeHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_TIME_CHANGED == intent.action || Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
            withContext(Dispatchers.IO) {
                ShowWidgetTask(context, null).exec<Unit>()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
