/*
 * Foreground service that plays one alarm at a time. onStartCommand takes the alarm and its flags
 * from the start intent and shows the foreground notification. It then launches a coroutine that
 * prepares playback on the IO dispatcher and may open ActivityAlarm. playSound drives a
 * MediaPlayer, with optional looping and a volume ramp that runs once a second on its own
 * executor, and onInit sets up TextToSpeech once the engine is ready. Three receivers registered
 * in onCreate call back into the service, and snoozeAndFinish and finishService end a run through
 * stopPlayback, which releases every player and restores any saved stream volumes. The mutable
 * fields are state shared by all of these paths, and onStartCommand resets playback before it
 * overwrites them.
 */
package net.raltatia.talking_alarm.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.alarm.setupAlarmPlayback
import common.DatabaseCleanup
import app.alarm.ui.AlarmActivityHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.ui.ActivityAlarm
import app.alarm.AlarmBinder
import app.alarm.AlarmLoopListener
import app.alarm.AlarmReceiver
import app.alarm.SpeechProgressListener
import app.alarm.store.AlarmDbHelper
import app.alarm.store.SettingsPrefs
import app.util.TalkingAlarmUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * アラーム再生を担う前面サービス。
 *
 * オーディオ再生・TTS・バイブレーション・スヌーズなど、
 * アラーム鳴動に関わる処理を管理する。
 */
class ServiceAlarm : Service(), TextToSpeech.OnInitListener {

    /**
     * Starts at 1, and no method in this class changes it.
     */
    @JvmField var playCount: Int = 1

    // --- ブロードキャストレシーバー群 ---
    // ACTION_COMMAND を処理する
    val commandReceiver = AlarmReceiver(1, this)
    // ACTION_TEXT_START を処理する
    val textStartReceiver = AlarmReceiver(2, this)
    // ACTION_AUTO_STOP を処理する
    val autoStopReceiver = AlarmReceiver(0, this)

    // --- アラーム状態フラグ ---
    // 現在鳴動中のアラームデータ
    @JvmField var alarmData: DataAlarm? = null
    // テスト再生かどうか
    @JvmField var isTest = false
    // スヌーズ再生かどうか
    var isSnooze = false
    // エラー発生フラグ（is_error）
    @JvmField var isError = false
    /**
     * Starts false, and no method in this class reads or changes it.
     */
    var flagPause = false
    // 表示中の ActivityAlarm のホルダー
    @JvmField var activityRef: AlarmActivityHolder? = null

    // --- オーディオ再生 ---
    lateinit var prefs: SettingsPrefs
    /**
     * Assigned in playSound and set back to null by stopPlayback and by playSound's failure path;
     * volumeRamp checks it for null on every tick.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in onCreate; stopPlayback uses it only when a saved volume is 0 or more.
     */
    lateinit var audioManager: AudioManager
    /**
     * An AudioManager stream type picked in onCreate: audio_stream "0" (the default) gives
     * STREAM_ALARM, and any other value gives STREAM_MUSIC. It matches the usage that playSound
     * picks from the same preference.
     */
    var alarmStream = 0
    /**
     * Picked like alarmStream but from audio_stream_tts, whose default "1" gives STREAM_MUSIC.
     */
    var ttsStream = 0
    // 変更前のボリューム（負値は保存していない状態）
    var savedVolume = -1
    /**
     * Follows the same negative-means-unset rule as savedVolume, and stopPlayback writes it back
     * onto ttsStream.
     */
    var savedTtsVolume = -1

    // ボリューム段階的増加のステップサイズ
    var volumeStep = 0.0f
    // 現在の再生ボリューム
    var currentVolume = 0.0f
    // 目標ボリューム
    val targetVolume = 1.0f

    // --- TTS ---
    @JvmField var textToSpeech: TextToSpeech? = null

    // --- バイブレーション ---
    var vibrator: Vibrator? = null

    // --- ボリューム自動増加スレッド ---
    var volumeExecutor: ScheduledExecutorService? = null
    /**
     * Runs once a second on the volumeExecutor thread. Each tick raises the volume by volumeStep
     * and shuts the executor down once targetVolume is reached. While mediaPlayer is null a tick
     * changes nothing, and the executor keeps running until shutdownVolumeExecutor is called.
     */
    val volumeRamp = Runnable {
        // Example: gradually_increase_volume "5" makes volumeStep 0.2, so the ticks give 0.2, 0.4
        // and so on, and the ramp reaches targetVolume after about five seconds. Float rounding
        // may leave the last value slightly off 1.0, which is why the test is >= and not ==.
        mediaPlayer?.let {
            currentVolume += volumeStep
            it.setVolume(currentVolume, currentVolume)
            if (currentVolume >= targetVolume) {
                shutdownVolumeExecutor()
            }
        }
    }

    // --- アラーム再生セットアップ（IOスレッドで実行） ---

    /**
     * IO スレッドでアラーム再生を準備し、必要なら ActivityAlarm を起動する。
     */
    suspend fun playAlarmSuspend(dataAlarm: DataAlarm) {
        // If setupAlarmPlayback throws, the error is reported and the method still goes on to the
        // Activity launch below.
        try {
            withContext(Dispatchers.IO) {
                setupAlarmPlayback(dataAlarm)
            }
        } catch (e: Exception) {
            // A CancellationException is caught but not reported, and it is not rethrown.
            if (e !is CancellationException) {
                try {
                    e.printStackTrace()
                    val errMsg = e.message
                    if (errMsg != null && !errMsg.isBlank()) {
                        // The toast is posted to Main because this coroutine runs on a GlobalScope
                        // background dispatcher, and Toast needs the main thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(this@ServiceAlarm, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (_: Exception) {}
            }
        }

        // textLoop が 3 以外なら Activity を起動する
        // （テスト再生・Android10未満・オーバーレイ許可済みの場合）
        if (dataAlarm.textLoop != 3) {
            // This condition matches the one in showNotification: when it is false, the
            // notification's full-screen intent opens the Activity instead, so a change here must
            // also be made there.
            if (isTest || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(this@ServiceAlarm)) {
                // Starting an Activity from a Service needs FLAG_ACTIVITY_NEW_TASK, which
                // createAlarmIntent sets.
                startActivity(createAlarmIntent())
            }
        }
    }


    // ========================================
    // 音声再生コア
    // ========================================

    /** 指定したURIを MediaPlayer で再生する。ループ・ボリューム設定もここで行う */
    fun playSound(uri: Uri, loopCount: Int, isRetry: Boolean) {
        try {
            // The new player is stored in the field before setDataSource, so the catch block below
            // can release it if setDataSource or any later step throws.
            MediaPlayer().also { mediaPlayer = it }.setDataSource(this@ServiceAlarm, uri)

            // audio_stream "0" gives USAGE_ALARM and any other value gives USAGE_MEDIA, mirroring
            // the alarmStream choice in onCreate.
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(if (prefs.getStringPref("audio_stream", "0") == "0") AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_MEDIA)
                    .build()
            )

            // ボリューム設定
            // gradually_increase_volume が 0 の場合は即時最大音量
            // 1 以上の場合は指定秒数かけて徐々にボリュームを上げる
            val gradualSec = Integer.parseInt(prefs.getStringPref("gradually_increase_volume", "0"))
            // A preference value that is not a number makes parseInt throw, and the outer catch
            // then treats it as a playback failure.
            if (gradualSec == 0) {
                mediaPlayer?.setVolume(targetVolume, targetVolume)
            } else {
                // The player starts silent, and volumeRamp brings it up.
                mediaPlayer?.setVolume(0f, 0f)
                val gradSec = Integer.parseInt(prefs.getStringPref("gradually_increase_volume", "0"))
                // Example: "10" gives a step of 1.0 / 10 = 0.1 per tick, so full volume comes
                // after ten one-second ticks.
                volumeStep = targetVolume / gradSec.toFloat()
                currentVolume = 0f
                // 1秒ごとにボリュームを上げる ScheduledExecutorService
                try {
                    volumeExecutor = Executors.newSingleThreadScheduledExecutor()
                    // The first tick fires at once with no delay, so the volume is already at one
                    // step when start() is called.
                    volumeExecutor?.scheduleAtFixedRate(volumeRamp, 0, 1000, TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // ループ再生設定（loopCount > 1 はリスナーで手動ループ）
            if (loopCount > 1) {
                // For loopCount above 1 the repeats are left to AlarmLoopListener, which receives
                // the count and this service.
                mediaPlayer?.setOnCompletionListener(AlarmLoopListener(loopCount, this))
            }
            // 0 means loop forever. 1 leaves both looping and the listener off, so the sound plays
            // once.
            mediaPlayer?.isLooping = (loopCount == 0)
            // prepare() is the synchronous form, so it blocks the calling thread until the data
            // source is ready.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            // 例外が発生した場合は縮退処理を行う:
            //   初回: 標準アラーム音でリトライ
            //   2回目: スタックトレースを出力して終了
            shutdownVolumeExecutor()
            // The half-built player is released and cleared, so stopPlayback and volumeRamp do not
            // touch it.
            mediaPlayer?.release()
            mediaPlayer = null
            // isRetry is true only on the fallback call, so a failure of the default alarm sound
            // ends here and the recursion stops after one retry.
            if (isRetry) {
                e.printStackTrace()
            } else {
                val message = getString(R.string.msg_alarm_play_error)
                // The toast is posted to the main looper because playSound may be called off the
                // main thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(this@ServiceAlarm, message, Toast.LENGTH_LONG).show()
                }
                // The system default alarm sound is tried with the same loop count. Passing true
                // allows at most one retry.
                playSound(Settings.System.DEFAULT_ALARM_ALERT_URI, loopCount, true)
            }
        }
    }

    /** 再生・TTS・バイブレーションを停止・解放し、ボリュームを元に戻す */
    fun stopPlayback(cancelForeground: Boolean) {
        // ボリューム段階増加スレッドを停止
        shutdownVolumeExecutor()
        // 音楽再生を停止
        try {
            // The player is stopped only while playing, then reset and released. The finally block
            // clears the field even when one of these calls throws.
            mediaPlayer?.let {
                if (it.isPlaying) it.stop()
                it.reset()
                it.release()
            }
        } catch (_: Exception) {
        } finally { mediaPlayer = null }
        // TTS を停止・解放
        try {
            // Clearing textToSpeech also makes a later onInit call do nothing, since onInit
            // requires the field to be non-null.
            textToSpeech?.let {
                if (it.isSpeaking) it.stop()
                it.shutdown()
            }
        } catch (_: Exception) {
        } finally { textToSpeech = null }
        // 変更したボリュームを元に戻す
        // 負値は保存していない状態（0 は有効な音量なので負値を無視値として使用）
        if (savedVolume > -1) {
            try {
                // Flag 0 restores the volume without showing the system volume UI.
                audioManager.setStreamVolume(alarmStream, savedVolume, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (savedTtsVolume > -1) {
            try {
                audioManager.setStreamVolume(ttsStream, savedTtsVolume, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // バイブレーション停止
        try {
            // The vibrator is cancelled and then dropped, so a later stop does not cancel it
            // again.
            vibrator?.cancel()
        } catch (_: Exception) {
        } finally { vibrator = null }
        // フォアグラウンドサービス通知を除去
        if (cancelForeground) {
            // onDestroy passes false here, so only finishService removes the notification through
            // this call.
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    // ========================================
    // ライフサイクルヘルパー
    // ========================================

    /** アラーム鳴動 Activity を起動するための Intent を生成する */
    fun createAlarmIntent(): Intent {
        val intent = Intent(this@ServiceAlarm, ActivityAlarm::class.java)
        // CLEAR_TASK together with NEW_TASK replaces any existing ActivityAlarm task with a fresh
        // one for this alarm.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The Activity receives the same alarm and the same test and snooze flags that
        // onStartCommand read from its start intent.
        intent.putExtra("data_alarm", alarmData)
        intent.putExtra("test", isTest)
        intent.putExtra("snooze", isSnooze)
        return intent
    }

    /**
     * スヌーズアラームをスケジューリングして通知バーを更新する。
     *
     * アラームの recno と新しい日時を T_SNOOZE テーブルに保存し、
     * 次回アラームを登録する。
     */
    fun scheduleSnooze(dataAlarm: DataAlarm) {
        // With snooze turned off, nothing is scheduled or stored, but snoozeAndFinish has already
        // written snooze_state = -1.
        if (prefs.isUseSnooze) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            // This maps the snoozeInterval index to minutes. For example, index 2 gives 5 minutes,
            // and any index outside 0 to 10 gives 0, so the snooze falls on the current minute.
            val interval = when (dataAlarm.snoozeInterval) {
                0 -> 1
                1 -> 3
                2 -> 5
                3 -> 10
                4 -> 15
                5 -> 30
                6 -> 45
                7 -> 60
                8 -> 75
                9 -> 90
                10 -> 120
                else -> 0
            }
            // Calendar.add carries over into the hour and the date: 23:58 plus 5 minutes gives
            // 00:03 on the next day.
            cal.add(Calendar.MINUTE, interval)
            // Calendar.MONTH is zero-based (January is 0), and it is passed on unchanged, just as
            // it is stored in T_SNOOZE below.
            TalkingAlarmUtils.scheduleAlarmClock(
                this@ServiceAlarm,
                dataAlarm.recno,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                true
            )
            // T_SNOOZE テーブルへスヌーズ予定日時を保存（同じ recno の既存データがあれば更新）
            val alarmRecno = dataAlarm.recno
            // These are the same calendar fields read again for the database row, so the stored
            // time equals the scheduled one.
            val sYear = cal.get(Calendar.YEAR)
            val sMonth = cal.get(Calendar.MONTH)
            val sDay = cal.get(Calendar.DAY_OF_MONTH)
            val sHour = cal.get(Calendar.HOUR_OF_DAY)
            val sMinute = cal.get(Calendar.MINUTE)
            var db: SQLiteDatabase? = null
            try {
                db = AlarmDbHelper.instance(this@ServiceAlarm).writableDatabase
                // setTransactionSuccessful is reached only after the update or insert succeeds.
                // Any exception goes to DatabaseCleanup.report, and the database is always handed
                // to DatabaseCleanup.close.
                db.beginTransactionNonExclusive()

                val values = ContentValues()
                values.put("recno", alarmRecno)
                values.put("year", sYear)
                values.put("month", sMonth)
                values.put("day", sDay)
                values.put("hour", sHour)
                values.put("minute", sMinute)
                // SELECT 0 only tests whether a row exists. Updating an existing row instead of
                // inserting keeps at most one snooze row per recno, and a null cursor means
                // nothing is written.
                db.rawQuery(
                    "SELECT 0 FROM T_SNOOZE WHERE recno = ?",
                    arrayOf(alarmRecno.toString())
                )?.use {
                    if (it.moveToFirst()) {
                        db.update("T_SNOOZE", values, "recno = ?", arrayOf(alarmRecno.toString()))
                    } else {
                        db.insert("T_SNOOZE", null, values)
                    }
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                DatabaseCleanup.report(this@ServiceAlarm, e)
            } finally {
                DatabaseCleanup.close(db)
            }
            // 通知バーのスヌーズ表示を更新する
            TalkingAlarmUtils.updateStatusBarNotification(this@ServiceAlarm)
            // This is called with the recno right after the new snooze has been scheduled and
            // stored.
            TalkingAlarmUtils.cancelSnoozeAlarm(this@ServiceAlarm, alarmRecno)

            // ユーザーにスヌーズ日時をトーストで通知
            val dateText = if (Locale.getDefault().language == Locale.JAPANESE.language) {
                SimpleDateFormat("yyyy年MM月dd日(E) H:mm", Locale.getDefault()).format(cal.time)
            } else {
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(cal.time)
            }
            val message = dateText + "\n" + getString(R.string.msg_setting)
            // The toast is posted to the main looper for the same reason as in playSound.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this@ServiceAlarm, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * スヌーズ処理:
     *   1. テスト再生ならメッセージを表示する
     *   2. それ以外は snooze_state = -1 に更新し、次回スヌーズをスケジューリング
     *   3. サービスを停止する
     */
    fun snoozeAndFinish(finishActivity: Boolean) {
        // A test run only shows a message. It writes nothing to the database and schedules no
        // snooze.
        if (isTest) {
            val message = getString(R.string.msg_test_snooze)
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this@ServiceAlarm, message, Toast.LENGTH_LONG).show()
            }
        } else if (alarmData != null) {
            // The alarm is copied to a local value so the null check above holds for the rest of
            // this branch.
            val dataAlarm: DataAlarm = alarmData!!
            val alarmRecno = dataAlarm.recno
            var db: SQLiteDatabase? = null
            try {
                db = AlarmDbHelper.instance(this@ServiceAlarm).writableDatabase
                db.beginTransactionNonExclusive()

                val values = ContentValues()
                // snooze_state is written to T_ALARM before scheduleSnooze runs, and a failure
                // here is reported but does not stop the snooze from being scheduled.
                values.put("snooze_state", -1)
                db.update("T_ALARM", values, "recno = ?", arrayOf(alarmRecno.toString()))
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                DatabaseCleanup.report(this@ServiceAlarm, e)
            } finally {
                DatabaseCleanup.close(db)
            }
            scheduleSnooze(dataAlarm)
        }
        // This runs on every branch, including when alarmData is null on a run that is not a test.
        finishService(finishActivity)
    }

    /** ボリューム段階増加ExecutorServiceを安全にシャットダウンしてnullにセットする */
    fun shutdownVolumeExecutor() {
        try {
            volumeExecutor?.let {
                // shutdown lets a tick that is already running finish but starts no new ones. This
                // method is also called from inside volumeRamp on the executor's own thread.
                if (!it.isShutdown) it.shutdown()
            }
        } catch (_: Exception) {
        } finally { volumeExecutor = null }
    }

    /** バインド時に返すバインダー */
    val binder: AlarmBinder = AlarmBinder(this)
    /**
     * Every bind receives the same AlarmBinder, which wraps this service instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    // ========================================
    // ライフサイクルコールバック
    // ========================================

    override fun onCreate() {
        // The preferences and streams are read once per service instance, so a change to a setting
        // takes effect only when the service is next created.
        super.onCreate()

        // SharedPreferences とオーディオマネージャーを初期化
        prefs = SettingsPrefs(this@ServiceAlarm)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // アラーム音の再生ストリーム種別を設定から読み込む
        alarmStream = if (prefs.getStringPref("audio_stream", "0") == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC
        // TTS の再生ストリーム種別を設定から読み込む
        ttsStream = if (prefs.getStringPref("audio_stream_tts", "1") == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC

        // 各種ブロードキャストレシーバーを登録
        ContextCompat.registerReceiver(this@ServiceAlarm, commandReceiver, IntentFilter("net.raltatia.talking_alarm.ACTION_COMMAND"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The receivers are not exported, so only broadcasts from this app reach them. The
        // notification intents set the package name for this reason.
        ContextCompat.registerReceiver(this@ServiceAlarm, autoStopReceiver, IntentFilter("net.raltatia.talking_alarm.ACTION_AUTO_STOP"), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this@ServiceAlarm, textStartReceiver, IntentFilter("net.raltatia.talking_alarm.ACTION_TEXT_START"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Playback is stopped before the receivers are removed, and each unregister call has its own
     * try, so one failure does not skip the others.
     */
    override fun onDestroy() {
        // 鳴動を停止（通知バーは残す）
        stopPlayback(false)
        // 自動停止・テキスト開始のタイマーをキャンセル
        TalkingAlarmUtils.cancelAutoStop(this@ServiceAlarm)
        // The auto-stop and text-start timers are cancelled so that their broadcasts do not arrive
        // after the service is gone.
        TalkingAlarmUtils.cancelTextStart(this@ServiceAlarm)

        // 登録済みのレシーバーをすべて解除
        val receivers = arrayOf<BroadcastReceiver>(commandReceiver, autoStopReceiver, textStartReceiver)
        for (receiver in receivers) {
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // PowerManager のウェイクロックを解放
        DatabaseCleanup.clean()
        // super.onDestroy is called last, after all cleanup.
        super.onDestroy()
    }

    // ========================================
    // 通知・インテント
    // ========================================

    /** フォアグラウンドサービス通知を構築・表示する。再生成功/失敗で内容が変わる */
    fun showNotification(succeeded: Boolean, dataAlarm: DataAlarm) {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created once, with the class name as its id. It has no sound, vibration
        // or lights because the service makes the alarm sound itself.
        if (nm.getNotificationChannel(ServiceAlarm::class.java.name) == null) {
            val chan = NotificationChannel(
                ServiceAlarm::class.java.name,
                getString(R.string.channel_alarm),
                NotificationManager.IMPORTANCE_HIGH
            )
            chan.setSound(null, null)
            chan.enableVibration(false)
            chan.enableLights(false)
            chan.setShowBadge(false)
            chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            nm.createNotificationChannel(chan)
        }
        // The builder must use the same channel id as the channel created above.
        val builder = NotificationCompat.Builder(this@ServiceAlarm, ServiceAlarm::class.java.name)
        builder.setSmallIcon(R.drawable.ic_stat_alarm)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // 通知タップでActivityを開く（成功/失敗で PendingIntent の対象が変わる）
        if (succeeded) {
            builder.setContentTitle(dataAlarm.alarmName)
            builder.setContentText(getString(R.string.msg_alarm))
            // textLoop が 3 の場合はタップで ActivityAlarm を開かない
            if (dataAlarm.textLoop == 3) {
                // A PendingIntent on an empty Intent gives the notification a content intent with
                // no ActivityAlarm target.
                builder.setContentIntent(PendingIntent.getActivity(this@ServiceAlarm, 0, Intent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            } else if (isTest || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(this@ServiceAlarm)) {
                // This is the same condition as in playAlarmSuspend: in these cases the Activity
                // was started directly, and a tap reopens it.
                builder.setContentIntent(PendingIntent.getActivity(this@ServiceAlarm, 0, createAlarmIntent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            } else {
                // フルスクリーン通知用（Android10以上・オーバーレイ未許可時）
                builder.setFullScreenIntent(PendingIntent.getActivity(this@ServiceAlarm, 0, createAlarmIntent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT), true)
            }
        } else {
            builder.setContentTitle(getString(R.string.str_fail))
            // A failed start gets only a title, with no snooze or stop actions and no delete
            // intent.
            builder.setContentIntent(PendingIntent.getActivity(this@ServiceAlarm, 0, Intent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        // setWhen(0) sets the notification's timestamp to time zero instead of the time it was
        // posted.
        builder.setWhen(0)
        // 常駐通知にする
        builder.setOngoing(true)

        // スヌーズ・停止アクションと通知削除時のインテントを追加
        if (succeeded) {
            // スヌーズボタン
            if (prefs.isUseSnooze) {
                val actionSnooze = getString(R.string.str_snooze)
                val snoozeIntent = Intent("net.raltatia.talking_alarm.ACTION_COMMAND")
                snoozeIntent.setPackage(packageName)
                snoozeIntent.putExtra("action", "net.raltatia.talking_alarm.ACTION_SNOOZE")
                snoozeIntent.putExtra("is_notice", true)
                // The snooze, stop and delete intents share one action and differ only in extras,
                // which do not count when PendingIntents are matched, so their distinct request
                // codes 0, 1 and 2 keep them separate.
                builder.addAction(NotificationCompat.Action.Builder(null, actionSnooze, PendingIntent.getBroadcast(this@ServiceAlarm, 0, snoozeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)).build())
            }

            val actionStop = getString(R.string.str_stop)
            val stopIntent = Intent("net.raltatia.talking_alarm.ACTION_COMMAND")
            stopIntent.setPackage(packageName)
            stopIntent.putExtra("action", "net.raltatia.talking_alarm.ACTION_STOP")
            stopIntent.putExtra("is_notice", true)
            builder.addAction(NotificationCompat.Action.Builder(null, actionStop, PendingIntent.getBroadcast(this@ServiceAlarm, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .build())

            // 通知を横スワイプで消した場合も停止コマンドを送るデリートインテント
            val deleteIntent = Intent("net.raltatia.talking_alarm.ACTION_COMMAND")
            deleteIntent.setPackage(packageName)
            deleteIntent.putExtra("action", "net.raltatia.talking_alarm.ACTION_STOP")
            deleteIntent.putExtra("is_notice", true)
            // Dismissing the notification sends the same stop command as the Stop button.
            builder.setDeleteIntent(PendingIntent.getBroadcast(this@ServiceAlarm, 2, deleteIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        // startForeground with id 1 runs on both the success and failure paths of onStartCommand,
        // before any playback starts or the service finishes.
        startForeground(1, builder.build())
    }

    /** 再生を止め、必要なら ActivityAlarm を終了させてサービスを停止する */
    fun finishService(finishActivity: Boolean) {
        // stopSelf leads to onDestroy, which calls stopPlayback(false) again. By then the fields
        // are already null, so that second call finds almost nothing left to release.
        stopPlayback(true)
        if (finishActivity) {
            // This does nothing when the holder or its activity is null.
            activityRef?.activity?.finish()
        }
        stopSelf()
    }

    /** TTS 初期化完了コールバック。日本語が使えれば出力先とリスナーを設定する */
    override fun onInit(status: Int) {
        // If stopPlayback has already cleared textToSpeech, or no alarm is set, a late
        // initialization callback is ignored.
        if (status == TextToSpeech.SUCCESS && textToSpeech != null && alarmData != null) {
            val dataAlarm = alarmData!!
            // 日本語が利用可能かチェック
            if (textToSpeech!!.isLanguageAvailable(Locale.JAPAN) >= TextToSpeech.LANG_AVAILABLE) {
                textToSpeech!!.language = Locale.JAPAN

                // TTS 再生ストリームを設定（アラーム/メディア）
                textToSpeech!!.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(if (prefs.getStringPref("audio_stream_tts", "1") == "0") AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                // The listener is given the current alarm and this service.
                textToSpeech!!.setOnUtteranceProgressListener(SpeechProgressListener(dataAlarm, this@ServiceAlarm))

                // prepareSpeech runs only after the language, audio attributes and listener are
                // set.
                TalkingAlarmUtils.prepareSpeech(this@ServiceAlarm, dataAlarm)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && "net.raltatia.talking_alarm.ACTION_START" == intent.action) {
            // A new start first stops any playback and timers from a previous alarm, so the new
            // alarm replaces the one that is sounding.
            stopPlayback(false)
            TalkingAlarmUtils.cancelAutoStop(this)
            TalkingAlarmUtils.cancelTextStart(this)

            // Intent extras からアラームデータと状態を取り出す
            val b = intent.extras
            // Without extras, the four fields keep the values from an earlier start.
            if (b != null) {
                alarmData = BundleCompat.getParcelable(b, "data_alarm", DataAlarm::class.java)
                isTest = b.getBoolean("test", false)
                isSnooze = b.getBoolean("snooze", false)
                isError = b.getBoolean("is_error", false)
            }
            // alarmData が null の場合は失敗通知を表示してサービスを停止する
            if (alarmData == null) {
                // A default DataAlarm is passed only to fill the failure notification, which uses
                // none of its fields.
                showNotification(false, DataAlarm())
                finishService(false)
            } else {
                showNotification(true, alarmData!!)
                GlobalScope.launch {
                    // alarmData is read again when the coroutine runs, not when it is launched.
                    alarmData?.let { playAlarmSuspend(it) }
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }
    companion object {
        const val UNUSED_FLAG = 0
    }

}
