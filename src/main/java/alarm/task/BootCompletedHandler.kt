/*
 * Runs StartupTask on the IO dispatcher only for the boot-completed broadcast, and prints any
 * exception instead of rethrowing it.
 */
package alarm.task

import app.coroutines.exec
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun BootCompletedHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            withContext(Dispatchers.IO) {
                StartupTask(context, null).exec<Unit>()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
