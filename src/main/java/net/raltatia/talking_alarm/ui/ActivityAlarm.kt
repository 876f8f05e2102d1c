/*
 * Shows the full-screen alarm over the lock screen and lets the user stop or snooze it. onCreate
 * reads the DataAlarm and the test and snooze flags from the intent extras, and finishes at once
 * when there is no alarm. Otherwise it wakes the screen, binds to ServiceAlarm through
 * serviceConnection, starts a clock timer that ticks every second, and wires the snooze button and
 * the swipe-to-stop button. Both stop paths run a blocking job on the IO dispatcher and then
 * finish the activity. The banner ad is rebuilt by loadAd, and its pause, resume and destroy calls
 * follow the activity lifecycle.
 */
package net.raltatia.talking_alarm.ui

import android.app.KeyguardManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.coroutines.block
import com.google.android.gms.ads.MobileAds
import connection.BoundServiceConnection
import com.google.android.gms.ads.AdRequest
import java.text.DateFormat
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.ads.AdView
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.service.ServiceAlarm
import app.alarm.ui.AlarmActivityHolder
import app.alarm.ui.AlarmRefreshTask
import app.alarm.ui.AlarmServiceStopper
import app.alarm.ui.BackPressCallback
import app.alarm.ui.CoroutineActivity
import app.alarm.ui.ResultActionListener
import app.alarm.ui.StopAlarmCoroutine
import app.alarm.ui.SwipeAlarmHolder
import app.alarm.ui.WindowFlagsKt.showAlarmOverLockScreen
import app.alarm.ui.WindowFlagsKt.turnAlarmScreenOn
import app.alarm.store.SettingsPrefs
import app.util.TalkingAlarmUtils

class ActivityAlarm : CoroutineActivity() {
    companion object {
        const val NONE = 0
    }

    /**
     * Stays null until the "data_alarm" extra is read. onCreate finishes early while it is null,
     * so code after that check can rely on alarm!!.
     */
    var alarm: DataAlarm? = null
    lateinit var alarmText: TextView
    lateinit var timeText: TextView
    /**
     * Read from the "test" extra, default false. When it is true, the snooze label shows the
     * test-run text instead of the snooze state.
     */
    var testMode = false
    var snoozed = false
    /**
     * onDestroy unbinds serviceConnection only while this is non-null.
     */
    @JvmField var alarmService: ServiceAlarm? = null
    lateinit var mAdContainerView: FrameLayout
    var adView: AdView? = null
    /**
     * Kept so that onDestroy can cancel the clock. Timer(false) runs its tasks on a non-daemon
     * thread of its own.
     */
    var timer: Timer? = null

    /**
     * Built once per activity instance and given this activity.
     */
    val stateListener = AlarmActivityHolder(this)
    /**
     * サービスへの接続
     */
    val serviceConnection = BoundServiceConnection(2, this)


    /**
     * Runs the AlarmServiceStopper block on the IO dispatcher. Any exception it throws is printed
     * and swallowed, so the activity still finishes. It acts on the activity passed in, not on
     * this.
     */
    suspend fun playAlarm(activity: ActivityAlarm) {
        try {
            withContext(Dispatchers.IO, AlarmServiceStopper(activity, null).block<Any?>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
    }

    /**
     * Same flow as playAlarm, but with StopAlarmCoroutine. It is called from the snooze button.
     */
    suspend fun playSnooze(activity: ActivityAlarm) {
        try {
            withContext(Dispatchers.IO, StopAlarmCoroutine(activity, null).block<Any?>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
    }

    override fun finish() {
        super.finish()
        // On API 34 and later the transition goes through overrideActivityTransition. Below that,
        // overridePendingTransition(0, 0) disables the close animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Called on every configuration change, such as rotation, so a new banner is built at the size
     * TalkingAlarmUtils.getAdSize returns for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsPrefs = SettingsPrefs(this)

        // The window background is the saved "back_color" value, or the default_back_color
        // resource integer when none is saved.
        run {
            window.setBackgroundDrawable(
                ColorDrawable(
                    settingsPrefs.preferences.getInt(
                        "back_color",
                        settingsPrefs.context.resources.getInteger(R.integer.default_back_color)
                    )
                )
            )
        }

        setContentView(R.layout.activity_alarm)

        // Back presses go to BackPressCallback.instance instead of closing the activity the
        // default way.
        onBackPressedDispatcher.addCallback(this) { BackPressCallback.instance.invoke(this) }

        //広告
        mAdContainerView = findViewById(R.id.FL_AD)
        MobileAds.initialize(this, ResultActionListener(this, 0))

        intent.extras?.let { ex ->
            testMode = ex.getBoolean("test", false)
            snoozed = ex.getBoolean("snooze", false)
            // BundleCompat reads the parcelable with an explicit class on every API level.
            alarm = BundleCompat.getParcelable(ex, "data_alarm", DataAlarm::class.java)
        }

        // Returning here skips the window flags, the service binding and the timer. onDestroy then
        // finds timer and alarmService both null and skips those cleanups.
        if (alarm == null) {
            finish()
            return
        }

        //Activityの設定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // アラームのときにスリープを解除して 電源ボタンを長押しして転送などから引き戻す
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            showAlarmOverLockScreen(this)

            turnAlarmScreenOn(this)

            (getSystemService(KEYGUARD_SERVICE) as? KeyguardManager)?.requestDismissKeyguard(
                this,
                null
            )
        } else {
            // Before API 27 the activity-level lock-screen calls do not exist, so the same
            // behaviour is requested through window flags.
            @Suppress("DEPRECATION")
            window.addFlags(
                //  アラームのときにスリープを解除して電源ボタンを長押しして転送などから引き戻す
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        //マナーモードでもアラームの鳴動音量で聞こえるように
        volumeControlStream = if (settingsPrefs.getStringPref(
                "audio_stream_tts",
                "1"
            ) == "0"
        ) {
            // The setting "0" routes the volume keys to the alarm stream. Any other value,
            // including the default "1", routes them to the music stream.
            AudioManager.STREAM_ALARM
        } else {
            AudioManager.STREAM_MUSIC
        }
        //アラーム発動時の文言

        alarmText = findViewById<TextView>(R.id.TV_ALARM_TEXT).apply {
            setTextColor(settingsPrefs.textColor)
        }

        // サービスに接続
        bindService(
            Intent(this, ServiceAlarm::class.java),
            serviceConnection, BIND_AUTO_CREATE
        )

        //Snoozeボタン
        findViewById<ImageButton>(R.id.IB_SNOOZE).apply {
            // Each tap starts playSnooze in the activity's own coroutine scope.
            setOnClickListener {
                launch {
                    playSnooze(this@ActivityAlarm)
                }
            }
            //If use snooze
            if (!settingsPrefs.isUseSnooze) {
                // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
                this.visibility = View.GONE
            }
        }

        //アラーム名
        findViewById<TextView>(R.id.TV_ALARM_NAME).apply {
            // The non-null assertion holds because of the early return above.
            text = alarm!!.alarmName
            setTextColor(settingsPrefs.textColor)
        }

        // 時刻表示
        timeText = findViewById<TextView>(R.id.TV_TIME).apply {
            setTextColor(settingsPrefs.textColor)
        }

        // タイマー開始
        val clockTimer = Timer(false).also { timer = it }
        // The first run is immediate, then the task repeats every 1000 ms on the timer thread. A
        // main-looper Handler is passed in because views may only be touched on the main thread.
        clockTimer.schedule(
            ClockTimerTask(
                Handler(Looper.getMainLooper()),
                this,
                DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
            ), 0, 1000
        )

        //スヌーズ
        findViewById<TextView>(R.id.TV_SNOOZE).apply {
            setTextColor(settingsPrefs.textColor)
            // Test mode always replaces the label text and leaves it visible. Otherwise INVISIBLE
            // hides the label but keeps its space, so the layout does not shift.
            if (testMode) {
                setText(R.string.str_test_run)
            } else {
                visibility = if (snoozed) View.VISIBLE else View.INVISIBLE
            }
        }

        findViewById<SwipeButton>(R.id.SB_STOP).apply {
            this.setCenterTextColor(settingsPrefs.buttonColor)
            this.setButtonBackground(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Corner radii and stroke width are pixel sizes converted from dimension
                    // resources, so they scale with screen density.
                    cornerRadius = settingsPrefs.context.resources.
                    getDimensionPixelSize(R.dimen.swipe_round_button_radius).toFloat()
                    setColor(settingsPrefs.buttonColor)
                })
            this.setSlidingButtonBackground(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = settingsPrefs.context.resources.
                    getDimensionPixelSize(R.dimen.swipe_round_text_radius).toFloat()
                    val strokeWidth = settingsPrefs.context.resources.getDimensionPixelSize(R.dimen.swipe_round_text_stroke)
                    setStroke(strokeWidth, settingsPrefs.buttonColor)
                    // The sliding part is only an outline: a stroke in buttonColor over a
                    // transparent fill.
                    setColor(ContextCompat.getColor(settingsPrefs.context, android.R.color.transparent))
                })
            // SwipeAlarmHolder receives both the button and this activity to handle a completed
            // swipe.
            this.setOnActiveListener(SwipeAlarmHolder(this, this@ActivityAlarm))
        }
    }

    override fun onDestroy() {
        // Cancelling the timer first stops any further clock ticks during teardown.
        timer?.cancel()
        // unbindService throws IllegalArgumentException for a connection that is not registered.
        // Such errors are printed and teardown carries on.
        try {
            alarmService?.let {
                unbindService(serviceConnection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adView?.destroy()
        super.onDestroy()
    }
    override fun onPause() {
        // The call-state check runs only below API 31. While a call is ringing or active,
        // AlarmRefreshTask is launched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val manager = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
            //通話状態をみる。
            if (manager != null && manager.callState != TelephonyManager.CALL_STATE_IDLE) {
                launch { AlarmRefreshTask(this@ActivityAlarm).exec() }
            }
        }
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A transition of 0, 0 removes the opening animation, matching the closing one in
            // finish.
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        adView?.resume()
    }

    fun loadAd() {
        try {
            // The adView field is assigned only after this block returns.
            adView = AdView(this).also {
                it.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                // The container is emptied and the old view destroyed first, so repeated loads
                // never stack or keep ad views.
                mAdContainerView.removeAllViews()
                // Inside the block, adView still points to the previous banner, so it is the old
                // one that gets destroyed. On the first load it is null and nothing happens.
                adView?.destroy()
                mAdContainerView.addView(it)
                // The size is set before loadAd, because an AdView must have its size before it
                // loads.
                it.setAdSize(TalkingAlarmUtils.getAdSize(this))
                it.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
