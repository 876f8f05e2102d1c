package alarm.task

import a6.c0_2
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun TimeChangeHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_TIME_CHANGED == intent.action || Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
            // Fires for both a clock change and a time-zone change. Failures are printed, not
            // rethrown.
            withContext(c0_2.b) {
                ShowWidgetTask(context)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
