/*
 * Runs ServiceInitJob for the given intent on the IO dispatcher, suspending the caller until exec
 * returns.
 */
package app.alarm

import kotlinx.coroutines.Dispatchers
import android.content.Intent
import app.coroutines.exec
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.service.ServiceInit

/**
 * 初期化処理をバックグラウンドのディスパッチャーで実行する
 */
internal suspend fun ServiceInit.initServiceJob(intent: Intent) {
    withContext(Dispatchers.IO) {
        ServiceInitJob(this@initServiceJob, intent, null).exec<Unit>()
    }
}
