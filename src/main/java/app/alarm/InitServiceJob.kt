package app.alarm

import a6.c0_2
import android.content.Intent
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.service.ServiceInit

/**
 * 初期化処理をバックグラウンドのディスパッチャーで実行する
 */
internal suspend fun ServiceInit.initServiceJob(intent: Intent) {
    // Suspends until ServiceInitJob returns on the given dispatcher.
    withContext(c0_2.b) {
        ServiceInitJob(this@initServiceJob, intent)
    }
}
