package util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.util.TalkingAlarmUtils

/** 通知の許可とステータスバー通知の更新です。 */
object NotificationUtil {
    /** 通知が許可されているかどうかを返します。 */
    @JvmStatic
    fun isGranted(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** ステータスバー通知を設定に合わせて出し直します。 */
    @JvmStatic
    fun refresh(context: Context) = TalkingAlarmUtils.updateStatusBarNotification(context)
}
