/*
 * Keeps the app running as a foreground service for as long as a start request is being handled.
 * Each non-null start intent first posts an ongoing, silent notification on the "worker" channel,
 * creating that channel the first time it is needed. The same intent then goes to initServiceJob,
 * which runs in GlobalScope. Binding is not supported, and the service is not sticky.
 */
package net.raltatia.talking_alarm.service

import androidx.core.app.NotificationCompat
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.raltatia.talking_alarm.R
import app.alarm.initServiceJob
import app.util.TrayPrefs as ServiceHelper

class ServiceInit : Service() {
	@JvmField var hasError = false
	@JvmField var startLatch: CountDownLatch? = null
	@JvmField var serviceHelper: ServiceHelper? = null

	companion object {
		const val NONE = 0
	}

	/**
	 * Returning null means clients can only start this service, never bind to it.
	 */
	override fun onBind(intent: Intent): IBinder? {
		return null
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		if (intent != null) {
			// The notification is posted before the job is launched, so the service is already in
			// the foreground while initServiceJob runs. On a null intent neither step happens.
			startForegroundNotification(intent)
			GlobalScope.launch { initServiceJob(intent) }
		}
		// Not sticky: if the process is killed, the system does not recreate the service by
		// itself, so work resumes only when a new start intent arrives.
		return Service.START_NOT_STICKY
	}

	private fun startForegroundNotification(intent: Intent) {
		val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
		// Notification Channelの取得
		var mChannel = notificationManager.getNotificationChannel("worker")
		// Notification Channel作成
		if (mChannel == null) {
			// The channel is built only when no "worker" channel exists yet. Once it exists it is
			// reused as it is, so later changes the user makes to it are kept.
			mChannel =
				NotificationChannel("worker", getString(R.string.channel_name_worker), NotificationManager.IMPORTANCE_LOW)
					.also {
						it.setSound(null, null)
						// ミュート
						it.enableVibration(false)
						it.enableLights(false)
						it.setShowBadge(false)
						it.lockscreenVisibility = Notification.VISIBILITY_SECRET
					}
			notificationManager.createNotificationChannel(mChannel)
		}
		// Notificationの作成
		val builder = NotificationCompat.Builder(this, "worker").apply {
			// Small icon
			setSmallIcon(R.drawable.ic_stat_info)

			// Title
			setContentTitle(getString(R.string.channel_name_worker))

			// Message
			setContentText(getString(R.string.msg_running))
			// FLAG_IMMUTABLE is required for PendingIntents created on API 31 and later.
			setContentIntent(PendingIntent.getActivity(
				this@ServiceInit,
				0,
				Intent(),
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			))
			setWhen(0L)

			setOngoing(true)
		}
		// Every start command posts under the same id, 99, so repeated starts replace the one
		// notification instead of adding more.
		startForeground(99, builder.build())
	}
}
