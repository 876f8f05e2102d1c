package alarm.task

import a6.c0_2
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun PackageReplacedHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            // Other actions are ignored, and any exception is printed rather than rethrown.
            withContext(c0_2.b) {
                PackageReplacedTask(context)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
