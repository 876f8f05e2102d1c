package alarm.task

import a6.c0_2
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun BootCompletedHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            // Exceptions are printed and swallowed, so the caller never sees them.
            withContext(c0_2.b) {
                StartupTask(context)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
