/*
 * Runs RefreshWidgetTask on the IO dispatcher when the broadcast says this app's package was
 * replaced; other actions do nothing, and exceptions are only printed.
 */
package alarm.task

import app.coroutines.exec
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.withContext

suspend fun PackageReplacedHandler(context: Context, intent: Intent) {
    try {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            withContext(Dispatchers.IO) {
                RefreshWidgetTask(context, null).exec<Unit>()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
