/*
 * Edits a single alarm on screen, starting from a DataAlarm that is loaded from the database by
 * the "recno" extra on first start or restored from saved state after recreation. A copy is taken
 * at startup so confirmClose can tell whether anything changed. Each value is shown either as a
 * summary rebuilt from dataAlarm by an update method or as a checkbox or seek bar. The widget
 * values are copied back only by saveFieldsToAlarm, which runs before state is saved and before
 * the close check. Row clicks, picker results and dialog buttons go to listener and handler
 * objects built with this activity and an integer. onCreate also checks that holiday rows exist
 * for this year and next, and if not, loads them in the background behind a progress dialog.
 */
package net.raltatia.talking_alarm.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.alarm.listener.EditClickHandler as ButtonClickListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import app.alarm.ui.ActivityEditDialogListener
import app.alarm.ui.ActivityEditResultHandler
import app.alarm.ui.ResultActionListener as AdInitListener
import app.alarm.ui.CoroutineActivity
import app.alarm.ui.EditClickListener
import app.alarm.ui.EditDataLoader
import app.alarm.ui.IconListAdapter
import app.alarm.ui.ProgressDialogFragment
import app.alarm.store.AlarmDbHelper
import app.alarm.store.ListResult
import app.alarm.store.SettingsPrefs
import toggles.CheckedChangeListener
import app.util.TalkingAlarmUtils
import app.coroutines.exec
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityEdit : CoroutineActivity() {

    lateinit var alarmNameSummary: TextView
    lateinit var timeSummary: TextView
    lateinit var weekSummary: TextView
    lateinit var holidayCheckBox: CheckBox
    lateinit var everyFewDaysLayout: LinearLayout
    lateinit var everyFewDaysSummary: TextView
    lateinit var alarmSoundSummary: TextView
    lateinit var soundLoopLayout: LinearLayout
    lateinit var soundLoopSummary: TextView
    lateinit var alarmTextSummary: TextView
    lateinit var textStartSummary: TextView
    lateinit var textLoopSummary: TextView
    lateinit var volumeSeekBar: SeekBar
    lateinit var volumeTtsSeekBar: SeekBar
    lateinit var vibratorCheckBox: CheckBox
    lateinit var snoozeIntervalLayout: LinearLayout
    lateinit var snoozeIntervalSummary: TextView
    lateinit var autoSnoozeCheckBox: CheckBox
    lateinit var snoozeCntLayout: LinearLayout
    lateinit var snoozeCntSummary: TextView
    /**
     * Launcher for the ringtone picker, registered in onCreate with ActivityEditResultHandler code
     * 1.
     */
    lateinit var ringtonePickerLauncher: ActivityResultLauncher<Intent>

    lateinit var audioFilePickerLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    lateinit var adContainer: FrameLayout
    /**
     * Starts null, so the resume, pause and destroy calls in the lifecycle methods do nothing
     * until something assigns it.
     */
    @JvmField
    var adView: AdView? = null
    lateinit var prefs: SettingsPrefs
    /**
     * The activity result is set to RESULT_CANCELED with this same Intent in onCreate, so anything
     * later written into it goes back with that result.
     */
    lateinit var resultIntent: Intent
    /**
     * Working copy of the alarm. Summary-backed values are read from here, and widget values reach
     * it only through saveFieldsToAlarm.
     */
    lateinit var dataAlarm: DataAlarm
    /**
     * Snapshot taken right after dataAlarm is set; confirmClose compares against it to decide
     * whether to ask before closing.
     */
    lateinit var dataAlarmClone: DataAlarm

    // ホームボタンで戻る処理を行う
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the back dispatcher, so it reaches the confirmClose
        // callback registered in onCreate, just as the system back key does.
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Suspends while EditDataLoader runs on the IO dispatcher and shows a progress dialog the
     * whole time; it is launched from onCreate only when holiday data is incomplete.
     */
    suspend fun loadWithProgressDialog() {
        val fm: FragmentManager = supportFragmentManager
        val dialog: DialogFragment =
            ProgressDialogFragment.newInstance(getString(R.string.msg_please_wait))
        // commitAllowingStateLoss lets the dialog be added even if the activity state has already
        // been saved, instead of throwing.
        fm.beginTransaction()
            .add(dialog, "DIALOG_PROGRESS_WAIT")
            .commitAllowingStateLoss()
        try {
            // Runs the add now, so the dialog exists under its tag before loading starts and the
            // lookup further down can find it; failures here are ignored.
            fm.executePendingTransactions()
        } catch (ex: Exception) {
            // 何もしない
        }
        // Stays null when loading fails or is cancelled, which skips the final toast.
        var result: ListResult? = null
        try {
            result = withContext(Dispatchers.IO) {
                EditDataLoader(this@ActivityEdit, null).exec<ListResult>()
            }
        } catch (ex: Exception) {
            // Cancellation is not reported. Any other error prints its stack trace and, only when
            // the message is not blank, shows it as a long toast posted to the main thread.
            if (ex !is CancellationException) {
                try {
                    ex.printStackTrace()
                    val message = ex.message
                    if (message != null && !message.isBlank()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(this@ActivityEdit, message, Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (ignored: Exception) {
                    // 何もしない
                }
            }
        }

        // Finds the dialog by the same tag used when adding it; if it is gone or has no Dialog,
        // nothing is dismissed.
        val fm2: FragmentManager = supportFragmentManager
        val dlg: Fragment? =
            fm2.findFragmentByTag("DIALOG_PROGRESS_WAIT")
        if (dlg is DialogFragment) {
            val d: Dialog? = dlg.dialog
            if (d != null) {
                dlg.onDismiss(d)
            }
        }

        // On success the loader's label is shown as a short toast.
        if (result != null) {
            Toast.makeText(this, result.label, Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Every back press, from the key or from the up arrow, goes to confirmClose rather than
        // closing at once.
        onBackPressedDispatcher.addCallback { confirmClose() }

        // 設定の読み込み
        prefs = SettingsPrefs(this)

        // 広告の準備
        adContainer = findViewById(R.id.fl_ad)

        // Starts the Mobile Ads SDK with an init callback built from this activity and code 1.
        MobileAds.initialize(
            this,
            AdInitListener(this, 1)
        )

        // The result defaults to cancelled, so leaving without any later setResult reports no
        // change.
        resultIntent = Intent()
        setResult(RESULT_CANCELED, resultIntent)

        // データを復元
        if (savedInstanceState == null) {
            // On first start the alarm is loaded by the "recno" extra; Bundle.getInt returns 0
            // when that key is absent.
            val extras = intent.extras
            if (extras != null) {
                dataAlarm = TalkingAlarmUtils.loadAlarm(
                    this,
                    extras.getInt("recno")
                )
            }
        } else {
            // After recreation the alarm comes from the "data_alarm" key written in
            // onSaveInstanceState; the !! throws if it is absent.
            dataAlarm = BundleCompat.getParcelable(savedInstanceState, "data_alarm", DataAlarm::class.java)!!
        }

        // Taken after either branch, so the snapshot matches what the screen starts from in both
        // cases.
        dataAlarmClone = DataAlarm.copy(dataAlarm)

        // アラーム名の処理
        alarmNameSummary = findViewById(R.id.tv_alarm_name_summary)
        // Each row gets its own EditClickListener with this activity and an integer. The integers
        // used in this file (0 through 11) are all distinct.
        val layoutAlarmName = findViewById<LinearLayout>(R.id.ll_alarm_name)
        layoutAlarmName.setOnClickListener(
            EditClickListener(
                this,
                3
            )
        )

        // 時刻の要約表示の処理
        timeSummary = findViewById(R.id.tv_time_summary)
        val layoutTime = findViewById<LinearLayout>(R.id.ll_time)
        layoutTime.setOnClickListener(
            EditClickListener(
                this,
                4
            )
        )

        // 曜日の指定の処理
        weekSummary = findViewById(R.id.tv_week_summary)
        val layoutWeek = findViewById<LinearLayout>(R.id.ll_week)
        layoutWeek.setOnClickListener(
            EditClickListener(
                this,
                5
            )
        )

        // 祝日設定框
        holidayCheckBox = findViewById(R.id.cb_holiday)

        // 数日おきの処理
        everyFewDaysLayout = findViewById(R.id.ll_every_few_days)
        everyFewDaysSummary = findViewById(R.id.tv_every_few_days_summary)
        everyFewDaysLayout.setOnClickListener(
            EditClickListener(
                this,
                6
            )
        )

        // アラーム音の処理
        alarmSoundSummary = findViewById(R.id.tv_alarm_sound_summary)
        val layoutAlarmSound = findViewById<LinearLayout>(R.id.ll_alarm_sound)
        layoutAlarmSound.setOnClickListener(
            EditClickListener(
                this,
                7
            )
        )

        // 音声のループ回数設定の処理
        soundLoopLayout = findViewById(R.id.ll_sound_loop)
        soundLoopSummary = findViewById(R.id.tv_sound_loop_summary)

        soundLoopLayout.setOnClickListener(
            EditClickListener(
                this,
                8
            )
        )

        // 読み上げ文の設定の処理
        alarmTextSummary = findViewById(R.id.tv_alarm_text_summary)
        val layoutAlarmText = findViewById<LinearLayout>(R.id.ll_alarm_text)
        layoutAlarmText.setOnClickListener(
            EditClickListener(
                this,
                9
            )
        )

        // 読み上げ開始時間設定の処理
        textStartSummary = findViewById(R.id.tv_text_start_summary)
        val layoutTextStart = findViewById<LinearLayout>(R.id.ll_text_start)
        layoutTextStart.setOnClickListener(
            EditClickListener(
                this,
                10
            )
        )

        // 読み上げループ回数設定の処理
        textLoopSummary = findViewById(R.id.tv_text_loop_summary)
        val layoutTextLoop = findViewById<LinearLayout>(R.id.ll_text_loop)
        layoutTextLoop.setOnClickListener(
            EditClickListener(
                this,
                11
            )
        )

        // スライダーバーの処理
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        volumeSeekBar = findViewById(R.id.sb_volume)

        // The "audio_stream" preference picks the stream whose maximum sets the bar's range: "0"
        // means the alarm stream and anything else means music. The default "0" gives the alarm
        // stream when the preference is unset.
        val audioStream = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("audio_stream", "0")!!
        volumeSeekBar.max =
            audioManager.getStreamMaxVolume(if (audioStream == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC)

        volumeTtsSeekBar = findViewById(R.id.sb_volume_tts)

        // The TTS bar follows "audio_stream_tts" in the same way, but its default "1" gives the
        // music stream when unset.
        val audioStreamTts = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("audio_stream_tts", "1")!!
        volumeTtsSeekBar.max =
            audioManager.getStreamMaxVolume(if (audioStreamTts == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC)

        // バイブレータの処理
        vibratorCheckBox = findViewById(R.id.cb_vibrator)

        // スヌーズの処理
        snoozeIntervalLayout = findViewById(R.id.ll_snooze_interval)
        snoozeIntervalSummary = findViewById(R.id.tv_snooze_interval_summary)
        snoozeIntervalLayout.setOnClickListener(
            EditClickListener(
                this,
                0
            )
        )
        autoSnoozeCheckBox = findViewById(R.id.cb_auto_snooze)
        // Checked changes go to CheckedChangeListener with code 1.
        autoSnoozeCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        snoozeCntLayout = findViewById(R.id.ll_snooze_cnt)
        snoozeCntSummary = findViewById(R.id.tv_snooze_cnt_summary)
        snoozeCntLayout.setOnClickListener(
            EditClickListener(
                this,
                1
            )
        )
        // When snooze is off in settings, the divider, heading and all three snooze controls are
        // hidden, and the visibility check further down leaves them that way.
        if (!prefs.isUseSnooze()) {
            findViewById<View>(R.id.vi_snooze_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_snooze_category)
                .visibility = View.GONE

            snoozeIntervalLayout.visibility = View.GONE
            autoSnoozeCheckBox.visibility = View.GONE
            snoozeCntLayout.visibility = View.GONE
        }

        val buttonCancel = findViewById<Button>(R.id.B_CANCEL)
        buttonCancel.setOnClickListener(
            EditClickListener(
                this,
                2
            )
        )

        // Unlike the other rows, the OK button uses EditClickHandler (imported as
        // ButtonClickListener), with the code passed first.
        val buttonOk = findViewById<Button>(R.id.B_OK)
        buttonOk.setOnClickListener(
            ButtonClickListener(
                4,
                this@ActivityEdit
            )
        )

        // The summaries are filled only after every view is bound, because the update methods also
        // change holidayCheckBox, everyFewDaysLayout and soundLoopLayout.
        alarmNameSummary.setText(dataAlarm.alarmName)
        updateTimeSummary()
        updateWeekSummary()
        holidayCheckBox.isChecked = dataAlarm.holiday
        updateEveryFewDaysSummary()
        updateSoundSummary()
        updateSoundLoopSummary()
        alarmTextSummary.text = dataAlarm.alarmText
        updateTextStartSummary()
        updateTextLoopSummary()
        // SeekBar clamps progress to its range, so a stored volume above the stream maximum is
        // shown at the maximum, and saveFieldsToAlarm later writes that clamped value back.
        volumeSeekBar.progress = dataAlarm.volume
        volumeTtsSeekBar.progress = dataAlarm.volumeTts
        vibratorCheckBox.isChecked = dataAlarm.vibrator
        updateSnoozeIntervalSummary()
        autoSnoozeCheckBox.isChecked = dataAlarm.autoSnooze
        // Only when snooze is enabled does the count row follow autoSnooze: shown when it is on,
        // hidden when off.
        if (prefs.isUseSnooze()) {
            snoozeCntLayout.visibility = if ((dataAlarm.autoSnooze)) View.VISIBLE else View.GONE
        }
        updateSnoozeCntSummary()

        // Three launchers are registered here with handler codes 1, 3 and 2. Registration happens
        // in onCreate, before the activity is started, as the Activity Result API requires.
        ringtonePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityEditResultHandler(this, 1) as ActivityResultCallback<ActivityResult>
        )

        audioFilePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityEditResultHandler(this, 3) as ActivityResultCallback<ActivityResult>
        )

        // パーミッション要求の登録
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityEditResultHandler(this, 2) as ActivityResultCallback<Map<String, Boolean>>
        )

        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]

        // 今年と来年の祝日データが揃っていなければ読み込み処理を行う
        var holidayYearOK = false
        try {
            val db: SQLiteDatabase = AlarmDbHelper.getInstance(this).readableDatabase
            // GROUP BY returns one row per year found. For this year Y, the count is 2 only when
            // rows exist for both Y and Y+1; if only Y is present, one row comes back and the
            // loader runs.
            db.rawQuery(
                " SELECT year FROM T_HOLIDAY" +
                        " WHERE year = ?" +
                        " OR year = ?" +
                        " GROUP BY year",
                arrayOf<String>((year.toString()), ((year + 1).toString()))
            )?.use { cursor ->
                holidayYearOK = cursor.count == 2
            }
        } catch (ex: Exception) {
            // On a database error holidayYearOK stays false, so the loader still runs.
            AlarmDbHelper.handleError(this, ex)
        }
        if (!holidayYearOK) {
            launch {
                loadWithProgressDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        when {
            // API 34 and later use overrideActivityTransition and older versions use
            // overridePendingTransition; both pass 0 animations so the screen appears without a
            // transition.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
            else -> overridePendingTransition(0, 0)
        }

        // 広告の再開
        adView?.resume()
    }

    /**
     * The ad is paused before super.onPause; onDestroy releases it in the same order.
     */
    override fun onPause() {
        // 広告の一時停止
        adView?.pause()

        super.onPause()
    }

    override fun onDestroy() {
        // 広告の廃棄
        adView?.destroy()

        super.onDestroy()
    }

    /**
     * Widget values are copied into dataAlarm first, so seek bar and checkbox edits survive
     * recreation together with the summary-backed values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveFieldsToAlarm()
        outState.putParcelable("data_alarm", dataAlarm)
    }

    /**
     * The close transition is overridden after finishing, again with no animation, matching
     * onResume.
     */
    public override fun finish() {
        super.finish()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
            else -> overridePendingTransition(0, 0)
        }
    }

    /**
     * Copies only the five widget-backed values; summary-backed values already live in dataAlarm
     * and are not touched here.
     */
    fun saveFieldsToAlarm() {
        this.dataAlarm.holiday = holidayCheckBox.isChecked
        this.dataAlarm.volume = volumeSeekBar.progress
        this.dataAlarm.volumeTts = volumeTtsSeekBar.progress
        this.dataAlarm.vibrator = vibratorCheckBox.isChecked
        this.dataAlarm.autoSnooze = autoSnoozeCheckBox.isChecked
    }

    /**
     * Puts the stored hour and minute on today's date and formats them with the locale's short
     * time style. For example, hour 7 and minute 5 show as "7:05 AM" in a US English locale.
     */
    fun updateTimeSummary() {
        val hour: Int = dataAlarm.hour
        val minute: Int = dataAlarm.minute

        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val df: DateFormat = SimpleDateFormat.getTimeInstance(
            DateFormat.SHORT,
            Locale.getDefault()
        )
        timeSummary.text = df.format(calendar.time)
    }

    fun updateWeekSummary() {
        // 9は日付指定（年・月・日を保持）
        if (dataAlarm.week7 == 9) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = dataAlarm.week1
            calendar[Calendar.MONTH] = dataAlarm.week2
            calendar[Calendar.DATE] = dataAlarm.week3

            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            @SuppressLint("SimpleDateFormat") val df: DateFormat =
                SimpleDateFormat("yyyy年MM月dd日(E)", Locale.getDefault())
            weekSummary.text = df.format(calendar.time)

            // 祝日設定框
            holidayCheckBox.visibility = View.GONE

            // 数日おきで何日目ラベル
            everyFewDaysLayout.visibility = View.VISIBLE
        } else {
            // Outside date mode, any nonzero week value builds a schedule summary and shows the
            // holiday box. When all seven are 0, the "once" text is shown and the holiday box is
            // hidden. The every-few-days row is hidden in both cases.
            val notNull = dataAlarm.week1 != 0 ||
                    dataAlarm.week2 != 0 ||
                    dataAlarm.week3 != 0 ||
                    dataAlarm.week4 != 0 ||
                    dataAlarm.week5 != 0 ||
                    dataAlarm.week6 != 0 ||
                    dataAlarm.week7 != 0

            if (notNull) {
                weekSummary.text = TalkingAlarmUtils.getScheduleSummary(
                    this,
                    true, true,
                    (dataAlarm.week1), (dataAlarm.week2), (dataAlarm.week3),
                    (dataAlarm.week4), (dataAlarm.week5), (dataAlarm.week6), (dataAlarm.week7)
                )

                // 祝日設定框
                holidayCheckBox.visibility = View.VISIBLE

            } else {
                weekSummary.setText(R.string.str_once)

                // 祝日設定框
                holidayCheckBox.visibility = View.GONE

            }

            // 数日おきで何日目ラベル
            everyFewDaysLayout.visibility = View.GONE
        }
    }

    /**
     * week6 is used as an index into the every-few-days labels; a value outside the array throws.
     */
    fun updateEveryFewDaysSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_every_few_days)
        everyFewDaysSummary.text = arr[dataAlarm.week6]
    }

    /**
     * A blank sound shows the silent label and hides the loop row. A "#" prefix marks a content
     * URI whose DISPLAY_NAME is queried. Any other value is treated as a ringtone URI.
     */
    public fun updateSoundSummary() {
        if (dataAlarm.alarmSound.isBlank()) {
            alarmSoundSummary.setText(R.string.str_alarm_silent)
            soundLoopLayout.visibility = View.GONE
        } else {
            // Stays empty when the query returns no row or fails, and becomes null when no
            // ringtone can be resolved; either value is shown as the summary.
            var result: String? = ""
            if (dataAlarm.alarmSound.startsWith("#")) {
                val uri =
                    dataAlarm.alarmSound.substring(1).toUri()
                try {
                    contentResolver.query(
                        uri,
                        arrayOf<String?>(MediaStore.Audio.Media.DISPLAY_NAME),
                        null,
                        null, null
                    ).use { cursor ->
                        cursor?.let {
                            if (it.moveToFirst()) {
                                result = it.getString(0)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    var ringtone = RingtoneManager.getRingtone(
                        this,
                        dataAlarm.alarmSound.toUri()
                    )
                    // When the stored URI gives no ringtone, dataAlarm.alarmSound is replaced with
                    // the default alarm ringtone. That counts as a change when confirmClose
                    // compares against the snapshot.
                    if (ringtone == null) {
                        dataAlarm.alarmSound = RingtoneManager.getActualDefaultRingtoneUri(
                            this,
                            RingtoneManager.TYPE_ALARM
                        ).toString()
                        ringtone = RingtoneManager.getRingtone(
                            this,
                            dataAlarm.alarmSound.toUri()
                        )
                    }
                    result = ringtone?.getTitle(this)
                } catch (ex: Exception) {
                    // 何もしない
                }
            }

            alarmSoundSummary.text = result
            soundLoopLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Like the other array-backed summaries below, the stored index picks the label directly, so
     * an out-of-range value throws.
     */
    fun updateSoundLoopSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_sound_loop)
        soundLoopSummary.text = arr[dataAlarm.soundLoop]
    }

    fun updateTextStartSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_text_start)
        textStartSummary.text = arr[dataAlarm.textStart]
    }

    fun updateTextLoopSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_text_loop)
        textLoopSummary.text = arr[dataAlarm.textLoop]
    }

    /**
     * Public like updateSoundSummary; reads snoozeCnt the same way as the other array-backed
     * summaries.
     */
    public fun updateSnoozeCntSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_snooze_cnt)
        snoozeCntSummary.text = arr[dataAlarm.snoozeCnt]
    }

    fun updateSnoozeIntervalSummary() {
        val arr: Array<String> =
            resources.getStringArray(R.array.arr_snooze_interval)
        snoozeIntervalSummary.text = arr[dataAlarm.snoozeInterval]
    }

    /**
     * Widget values are saved first, so the comparison covers every field. == calls
     * DataAlarm.equals.
     */
    fun confirmClose() {
        // 画面の入力内容をデータに反映
        saveFieldsToAlarm()

        // When nothing differs from the snapshot, the activity closes without asking.
        if (dataAlarmClone == this.dataAlarm) {
            finish()
            return
        }
        // Cancel only closes the dialog; OK goes to ActivityEditDialogListener with code 6.
        val builder = MaterialAlertDialogBuilder(this, 0)
        builder.setMessage(R.string.msg_close)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setPositiveButton(
            android.R.string.ok,
            ActivityEditDialogListener(this, 6)
        )
        builder.show()
    }

    /**
     * The name and icon lists are read in parallel by position, so entries must stay in the same
     * order: ringtone, notification, audio.
     */
    fun showSoundPicker() {
        val name = listOf(
            getString(R.string.str_ringtone),
            getString(R.string.str_notification),
            getString(R.string.str_audio)
        )
        val icon = listOf(
            R.drawable.ic_action_alarm,
            R.drawable.ic_action_notifications,
            R.drawable.ic_action_music
        )

        val adapter = IconListAdapter(this, name, icon)
        val builder = MaterialAlertDialogBuilder(this, 0)
        builder.setTitle(R.string.str_alarm_sound)
        builder.setNegativeButton(android.R.string.cancel, null)
        // The tapped row goes to ActivityEditDialogListener with code 2.
        builder.setAdapter(
            adapter,
            ActivityEditDialogListener(this, 2)
        )
        builder.show()
    }

    /**
     * Built when the activity object is constructed, before onCreate, and separate from the
     * handler instances registered with the launchers.
     */
    @JvmField
    val eventHandler: ActivityEditResultHandler = ActivityEditResultHandler(this, 0)

    companion object {
        // Holds one permission, READ_EXTERNAL_STORAGE; JvmField exposes it as a static field.
        @JvmField
        val PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
