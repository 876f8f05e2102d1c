/*
 * Holds the alarm logic shared across the app. Alarms are read from T_ALARM with a left join on
 * T_SNOOZE, and are scheduled as AlarmManager alarm clocks whose broadcast goes to ReceiverTick.
 * The repeat rules in week1 to week7 are turned into times by nextOccurrence and nextRing.
 * rescheduleAlarm and rescheduleAllAlarms combine loading, those rules and armAlarm/cancelAlarm,
 * and updateStatusBarNotification shows the soonest ring. Other members build display strings,
 * open store and settings screens, and fetch weather and web values into TrayPrefs, which
 * expandPlaceholders later substitutes into the alarm text. Database access goes through
 * AlarmDbHelper.getInstance.
 */
package app.util

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.alarm.store.AlarmDbHelper
import app.alarm.store.ListResult
import app.preference.PreferenceNames
import com.google.android.gms.ads.AdSize
import java.io.IOException
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.model.DataTts
import net.raltatia.talking_alarm.receiver.ReceiverDismissed
import net.raltatia.talking_alarm.receiver.ReceiverTick
import net.raltatia.talking_alarm.service.ServiceAlarm
import net.raltatia.talking_alarm.service.ServiceInit
import net.raltatia.talking_alarm.service.ServiceNotification
import net.raltatia.talking_alarm.ui.ActivityCommand
import net.raltatia.talking_alarm.ui.ActivityMain
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * アプリ全体で使う処理 (アラームの予約、ステータスバー通知、表示文字列、ストアや設定の画面、差し込み値の取得) を
 * まとめたヘルパーです。
 */
object TalkingAlarmUtils {
    /** 読み上げ開始の放送 (ServiceAlarm が受けます) */
    private const val ACTION_TEXT_START = "net.raltatia.talking_alarm.ACTION_TEXT_START"

    /** 自動停止の放送 (AlarmPlaybackSetup が予約し、ServiceAlarm が受けます) */
    private const val ACTION_AUTO_STOP = "net.raltatia.talking_alarm.ACTION_AUTO_STOP"

    /** 一つのアラームが変わったことを一覧画面に知らせる放送 */
    private const val ACTION_STATE_CHANGED = "net.raltatia.talking_alarm.action.STATE_CHANGED"

    /** ステータスバー通知が消されたときの放送 (ReceiverDismissed が受けます) */
    private const val ACTION_DISMISSED_NOTIFICATION = "net.raltatia.talking_alarm.action.DISMISSED_NOTIFICATION"

    /** すべてのアラームをオン/オフにする操作 (ActivityCommand が受けます) */
    private const val ACTION_ALL_ON = "net.raltatia.talking_alarm.action.ALL_ON"
    /**
     * Used with request code 2 for the status bar button, while ACTION_ALL_ON uses 1.
     */
    private const val ACTION_ALL_OFF = "net.raltatia.talking_alarm.action.ALL_OFF"

    /** ステータスバー通知のチャンネルと ID */
    private const val CHANNEL_STATUS_BAR = "status_bar"
    /**
     * A fixed ID, so each notify replaces the single status bar notification and cancel removes
     * it.
     */
    private const val NOTIFICATION_STATUS_BAR = 2

    /** week7 がこの値なら日付指定 (week1 = 年、week2 = 0 始まりの月、week3 = 日、week6 = 何日ごとか) */
    private const val DATE_MODE = 9

    /** arr_text_start の各項目の秒数 */
    private val TEXT_START_SECONDS = intArrayOf(0, 5, 10, 15, 30, 60)

    /** 曜日の名前 (week1 = 日曜日 ... week7 = 土曜日) */
    private val WEEK_NAMES = intArrayOf(
        R.string.str_week1, R.string.str_week2, R.string.str_week3, R.string.str_week4,
        R.string.str_week5, R.string.str_week6, R.string.str_week7
    )

    // ---------------------------------------------------------------------------------------
    // アラームの読み込み
    // ---------------------------------------------------------------------------------------

    /**
     * T_ALARM (と T_SNOOZE) の行をアラームとして読み込みます。recno 0 や行が無いときは新しいアラームを返します。
     */
    @JvmStatic
    fun loadAlarm(context: Context, recno: Int): DataAlarm {
        // A readable handle is enough, because readAlarm only queries.
        val db = AlarmDbHelper.getInstance(context).readableDatabase
        return readAlarm(context, db, recno) ?: newAlarm(context)
    }

    /** 新しいアラームの初期値: 今の時刻、既定のアラーム音、音量は最大の半分。 */
    private fun newAlarm(context: Context): DataAlarm {
        // Only the time, the sound and the two volumes are filled in here; every other field keeps
        // what the DataAlarm constructor gives it.
        val alarm = DataAlarm()
        val now = Calendar.getInstance()
        alarm.hour = now[Calendar.HOUR_OF_DAY]
        alarm.minute = now[Calendar.MINUTE]
        // With no default alarm ringtone, the sound is an empty string rather than null.
        alarm.alarmSound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)?.toString() ?: ""
        val prefs = context.getSharedPreferences(PreferenceNames.getDefaultName(context), Context.MODE_PRIVATE)
        val audioManager = context.getSystemService(AudioManager::class.java)
        // The stream follows audio_stream ("0" is the alarm stream, anything else music); with a
        // maximum of 7 the volume becomes 3, since integer division rounds down.
        alarm.volume = audioManager.getStreamMaxVolume(streamOf(prefs.getString("audio_stream", "0"))) / 2
        // Speech defaults to setting "1", the music stream, so the two volumes can start from
        // different maximums.
        alarm.volumeTts = audioManager.getStreamMaxVolume(streamOf(prefs.getString("audio_stream_tts", "1"))) / 2
        return alarm
    }

    /**
     * Only exactly "0" selects the alarm stream; null or any other value selects music.
     */
    private fun streamOf(value: String?): Int = if (value == "0") AudioManager.STREAM_ALARM else AudioManager.STREAM_MUSIC

    private fun readAlarm(context: Context, db: SQLiteDatabase, recno: Int): DataAlarm? {
        // LEFT JOIN keeps alarms that have no snooze row; for them every snooze_* column comes
        // back NULL.
        val sql = " SELECT TALM.*, TSNZ.year AS snooze_year, TSNZ.month AS snooze_month, TSNZ.day AS snooze_day," +
            " TSNZ.hour AS snooze_hour, TSNZ.minute AS snooze_minute FROM T_ALARM TALM LEFT JOIN T_SNOOZE TSNZ" +
            " ON TALM.recno = TSNZ.recno WHERE TALM.recno = ?"
        // use closes the cursor on every path, including the early return.
        db.rawQuery(sql, arrayOf(recno.toString())).use { c ->
            if (!c.moveToFirst()) return null
            val alarm = DataAlarm()
            alarm.recno = c.int("recno")
            alarm.alarmName = c.text("alarm_name")
            alarm.hour = c.int("hour")
            alarm.minute = c.int("minute")
            alarm.week1 = c.int("week1")
            alarm.week2 = c.int("week2")
            alarm.week3 = c.int("week3")
            alarm.week4 = c.int("week4")
            alarm.week5 = c.int("week5")
            alarm.week6 = c.int("week6")
            alarm.week7 = c.int("week7")
            alarm.alarmSound = c.text("alarm_sound")
            alarm.alarmText = c.text("alarm_text")
            alarm.textStart = c.int("text_start")
            alarm.textLoop = c.int("text_loop")
            alarm.volume = c.int("volume")
            alarm.volumeTts = c.int("volume_tts")
            // Flags are stored as integers and only 1 counts as true, so 2 or -1 read as false.
            alarm.vibrator = c.int("vibrator") == 1
            alarm.snoozeInterval = c.int("snooze_interval")
            alarm.autoSnooze = c.int("auto_snooze") == 1
            alarm.snoozeCnt = c.int("snooze_cnt")
            alarm.enable = c.int("enable") == 1
            alarm.skip = c.int("skip") == 1
            alarm.snoozeState = c.int("snooze_state")
            alarm.holiday = c.int("holiday") == 1
            alarm.soundLoop = c.int("sound_loop")
            // A NULL snooze_year means no T_SNOOZE row was joined; snoozeInfo is then left as the
            // constructor set it.
            if (!c.isNull(c.getColumnIndexOrThrow("snooze_year"))) {
                alarm.snoozeInfo = formatSnoozeText(
                    context, c.int("snooze_year"), c.int("snooze_month"), c.int("snooze_day"),
                    c.int("snooze_hour"), c.int("snooze_minute")
                )
            }
            return alarm
        }
    }

    /**
     * getColumnIndexOrThrow fails on a missing column instead of reading index -1.
     */
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))

    /**
     * SQL NULL becomes an empty string, so text read through this helper is never null.
     */
    private fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""

    // ---------------------------------------------------------------------------------------
    // 予約
    // ---------------------------------------------------------------------------------------

    /**
     * 有効なアラームの次の鳴動を AlarmManager に予約します。
     *
     * @param isSetting 利用者が設定した (保存した、オンにした、まとめて予約し直す) とき true。
     *                  false はアラームが発火したときで、今の回を鳴らすかどうかを返します。
     * @param keepState 行の状態を変えないとき true。false なら発火した回を使い終えたものとして、
     *                  スキップとスヌーズ状態を戻し、1 回だけのアラームをオフにします。
     * @return 今鳴らすかどうか (発火したときだけ。スキップや祝日なら false)
     */
    @JvmStatic
    fun rescheduleAlarm(context: Context, recno: Int, isSetting: Boolean, keepState: Boolean): Boolean {
        // Writable, because the row is updated below when keepState is false.
        val db = AlarmDbHelper.getInstance(context).writableDatabase
        val alarm = readAlarm(context, db, recno)
        // A missing or disabled alarm has only its normal schedule cancelled; the snooze schedule
        // is left untouched, and false is returned.
        if (alarm == null || !alarm.enable) {
            cancelAlarm(context, recno, false)
            return false
        }
        val now = Calendar.getInstance()
        // Whether to ring is judged for the present moment. It is never true on a setting change,
        // nor when skip is set or today is a holiday the alarm rests on. Example: firing on a
        // listed holiday with holiday = 1 and weekdays marked gives false.
        val ring = !isSetting && !alarm.skip && !restsOnHoliday(db, alarm, now)
        // Taken from the row as read, before enable is cleared below.
        val oneShot = isOneShot(alarm)
        // This uses up the fired occurrence: skip and snooze state are reset for every alarm, and
        // a one-shot alarm is switched off in the table.
        if (!keepState) {
            val values = ContentValues()
            values.put("skip", 0)
            values.put("snooze_state", 0)
            if (oneShot) values.put("enable", 0)
            db.update("T_ALARM", values, "recno = ?", arrayOf(recno.toString()))
        }
        // A used-up one-shot alarm has no next time. Otherwise the next rule match after now is
        // armed, even when that match is skipped or a holiday, because nextOccurrence checks
        // neither; its firing then returns false from here.
        val next = if (!keepState && oneShot) null else nextOccurrence(alarm, now)
        if (next == null) {
            cancelAlarm(context, recno, false)
        } else {
            armAlarm(context, recno, next.timeInMillis, false)
        }
        // After a setting change this is false even though the alarm was armed again.
        return ring
    }

    /** 有効なアラームをすべて予約し直し (T_SNOOZE に行のあるスヌーズも含む)、ステータスバー通知を更新します。 */
    @JvmStatic
    fun rescheduleAllAlarms(context: Context) {
        val db = AlarmDbHelper.getInstance(context).writableDatabase
        // Rows are collected first, so the cursor is closed before rescheduleAlarm runs its own
        // queries.
        val rows = ArrayList<Pair<Int, Boolean>>()
        db.rawQuery("SELECT recno, enable FROM T_ALARM", null).use { c ->
            while (c.moveToNext()) rows.add(c.getInt(0) to (c.getInt(1) == 1))
        }
        for ((recno, enable) in rows) {
            if (enable) {
                // keepState true: a rebuild must not use up skip or switch off one-shot alarms.
                rescheduleAlarm(context, recno, true, true)
                // The snooze schedule is cancelled only when T_SNOOZE has no row; stored snoozes
                // are armed again by the next query.
                cancelSnoozeAlarm(context, recno)
            } else {
                // Disabled alarms lose both the normal and the snooze schedule.
                cancelAlarm(context, recno, false)
                cancelAlarm(context, recno, true)
            }
        }
        val now = System.currentTimeMillis()
        // Only snoozes of enabled alarms whose time is still ahead are armed; past snooze rows
        // stay in the table but get no alarm.
        db.rawQuery(
            "SELECT TSNZ.* FROM T_SNOOZE TSNZ INNER JOIN T_ALARM TALM ON TALM.recno = TSNZ.recno WHERE TALM.enable = 1",
            null
        ).use { c ->
            while (c.moveToNext()) {
                // month is 0-based, as Calendar expects.
                val time = calendarOf(c.int("year"), c.int("month"), c.int("day"), c.int("hour"), c.int("minute"))
                if (time.timeInMillis > now) armAlarm(context, c.int("recno"), time.timeInMillis, true)
            }
        }
        // Refreshed after every schedule is in place.
        updateStatusBarNotification(context)
    }

    /** [rescheduleAllAlarms] と同じです。 */
    @JvmStatic
    fun updateAlarms(context: Context) = rescheduleAllAlarms(context)

    /** 通常 (snooze = false) またはスヌーズの予約を取り消します。 */
    @JvmStatic
    fun cancelAlarm(context: Context, recno: Int, snooze: Boolean) {
        // With FLAG_NO_CREATE the lookup returns null when no matching pending intent exists, so
        // cancelling an alarm that was never scheduled does nothing.
        val pendingIntent = tickIntent(context, recno, snooze, PendingIntent.FLAG_NO_CREATE) ?: return
        context.getSystemService(AlarmManager::class.java).cancel(pendingIntent)
        // Cancelling the PendingIntent itself makes a later FLAG_NO_CREATE lookup return null.
        pendingIntent.cancel()
    }

    /** T_SNOOZE に行の無いスヌーズの予約を取り消し、予約と表を揃えます。 */
    @JvmStatic
    fun cancelSnoozeAlarm(context: Context, recno: Int) {
        val db = AlarmDbHelper.getInstance(context).readableDatabase
        // The query only tests whether a row exists; the selected constant is never read.
        val stored = db.rawQuery("SELECT 0 FROM T_SNOOZE WHERE recno = ?", arrayOf(recno.toString())).use { it.moveToFirst() }
        if (!stored) cancelAlarm(context, recno, true)
    }

    /** 指定の日時 (月は 0 始まり) に予約します。 */
    @JvmStatic
    fun scheduleAlarmClock(context: Context, recno: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, snooze: Boolean) {
        // Calendar is lenient by default, so out-of-range fields roll over; for example day 32 of
        // a month becomes a day of the next month.
        armAlarm(context, recno, calendarOf(year, month, day, hour, minute).timeInMillis, snooze)
    }

    /** 鳴動の準備 (ServiceInit) を始めます。ウェイクロックはサービスが引き継ぐので true を返します。 */
    @JvmStatic
    fun startAlarm(context: Context, recno: Int, test: Boolean, snooze: Boolean): Boolean {
        val intent = Intent(context, ServiceInit::class.java)
        intent.putExtra("recno", recno)
        intent.putExtra("test", test)
        intent.putExtra("snooze", snooze)
        // startForegroundService allows a start from the background; the service must then call
        // startForeground promptly.
        ContextCompat.startForegroundService(context, intent)
        // The result is constant, so callers cannot learn from it whether the service started.
        return true
    }

    /** アラームの読み上げ開始の設定 (text_start) だけ後に読み上げを始めます。 */
    @JvmStatic
    fun scheduleTextStart(service: ServiceAlarm, alarm: DataAlarm) {
        // textStart indexes TEXT_START_SECONDS, so 3 gives 15 seconds; an index outside 0 to 5
        // falls back to 0 and starts at once.
        val seconds = TEXT_START_SECONDS.getOrElse(alarm.textStart) { 0 }
        // With FLAG_UPDATE_CURRENT a pending intent is always returned. A second call reuses the
        // same one, so the new time replaces the earlier start.
        val pendingIntent = appBroadcast(service, ACTION_TEXT_START, PendingIntent.FLAG_UPDATE_CURRENT)!!
        // AllowWhileIdle lets the delayed start fire even while the device is idle.
        service.getSystemService(AlarmManager::class.java)
            .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent)
    }

    /** 読み上げ開始の予約を取り消します。 */
    @JvmStatic
    fun cancelTextStart(context: Context) = cancelBroadcast(context, ACTION_TEXT_START)

    /** 自動停止の予約を取り消します。 */
    @JvmStatic
    fun cancelAutoStop(context: Context) = cancelBroadcast(context, ACTION_AUTO_STOP)

    private fun cancelBroadcast(context: Context, action: String) {
        val pendingIntent = appBroadcast(context, action, PendingIntent.FLAG_NO_CREATE) ?: return
        context.getSystemService(AlarmManager::class.java).cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * Request code 0 and an action limited to this package: each action maps to one pending
     * intent, shared by scheduling and cancelling.
     */
    private fun appBroadcast(context: Context, action: String, flags: Int): PendingIntent? {
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        // FLAG_IMMUTABLE is added to whatever flags the caller passes.
        return PendingIntent.getBroadcast(context, 0, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun tickIntent(context: Context, recno: Int, snooze: Boolean, flags: Int): PendingIntent? {
        val intent = Intent(context, ReceiverTick::class.java)
        intent.putExtra("recno", recno)
        intent.putExtra("snooze", snooze)
        // One request code per alarm and kind, so the normal and the snooze alarm never replace each other.
        val requestCode = recno * 2 + if (snooze) 1 else 0
        return PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun armAlarm(context: Context, recno: Int, time: Long, snooze: Boolean) {
        // The alarm-clock info's show intent opens ActivityMain when the upcoming alarm is tapped
        // in the system UI.
        val show = PendingIntent.getActivity(
            context, 0, Intent(context, ActivityMain::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setAlarmClock fires at the exact time, also in idle mode. Arming the same recno and kind
        // again replaces the earlier time, because tickIntent returns the same pending intent.
        context.getSystemService(AlarmManager::class.java)
            .setAlarmClock(AlarmManager.AlarmClockInfo(time, show), tickIntent(context, recno, snooze, PendingIntent.FLAG_UPDATE_CURRENT)!!)
    }

    // ---------------------------------------------------------------------------------------
    // 繰り返しの規則
    // ---------------------------------------------------------------------------------------

    private fun calendarOf(year: Int, month: Int, day: Int, hour: Int, minute: Int): Calendar {
        // getInstance supplies the default zone and leniency; every field down to seconds is then
        // overwritten.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day, hour, minute, 0)
        // set(year, ..., second) leaves milliseconds untouched, so they are zeroed to keep
        // after/before comparisons exact.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * The order matches DAY_OF_WEEK - 1, which nextOccurrence uses as the index.
     */
    private fun weekDays(alarm: DataAlarm): IntArray =
        intArrayOf(alarm.week1, alarm.week2, alarm.week3, alarm.week4, alarm.week5, alarm.week6, alarm.week7)

    /** 曜日指定かどうか (日付指定でなく、どれかの曜日がある) */
    private fun isWeekdays(alarm: DataAlarm): Boolean = alarm.week7 != DATE_MODE && weekDays(alarm).any { it != 0 }

    /** 鳴るのが 1 回だけか (曜日の無い 1 回のみ、または間隔の無い日付指定) */
    private fun isOneShot(alarm: DataAlarm): Boolean =
        if (alarm.week7 == DATE_MODE) alarm.week6 <= 0 else weekDays(alarm).all { it == 0 }

    /** 「祝日は鳴らさない」曜日指定のアラームで、その日が T_HOLIDAY にあるか */
    private fun restsOnHoliday(db: SQLiteDatabase, alarm: DataAlarm, day: Calendar): Boolean {
        // Only weekday alarms with the holiday flag can rest; one-shot and date alarms never do.
        if (!alarm.holiday || !isWeekdays(alarm)) return false
        // Calendar.MONTH is compared as is, so a row only matches when T_HOLIDAY stores months
        // 0-based.
        val args = arrayOf(day[Calendar.YEAR].toString(), day[Calendar.MONTH].toString(), day[Calendar.DAY_OF_MONTH].toString())
        return db.rawQuery("SELECT 0 FROM T_HOLIDAY WHERE year = ? AND month = ? AND day = ?", args).use { it.moveToFirst() }
    }

    /**
     * after より後で、繰り返しの規則に合う最初の日時を返します (スキップと祝日はここでは見ません)。
     * 曜日指定: 印のある曜日。1 回のみ: 次にその時刻になるとき。日付指定: その日、間隔 (week6 日) があれば
     * その日から week6 日ごと。間隔の無い日付が過ぎていれば null。
     */
    private fun nextOccurrence(alarm: DataAlarm, after: Calendar): Calendar? {
        // Starts from today at the alarm's hour and minute, zero seconds.
        val time = calendarOf(after[Calendar.YEAR], after[Calendar.MONTH], after[Calendar.DAY_OF_MONTH], alarm.hour, alarm.minute)
        if (alarm.week7 == DATE_MODE) {
            // Date mode replaces the date with week1 to week3, where week2 is the 0-based month.
            time.set(alarm.week1, alarm.week2, alarm.week3)
            if (time.after(after)) return time
            // Without an interval, a date that has passed has no next occurrence.
            if (alarm.week6 <= 0) return null
            // Whole local days are counted, so DST hours do not shift the count. Example: start on
            // day 100, now day 107, interval 3: 7 / 3 * 3 = 6 days are added, giving day 106, and
            // the loop below steps on to day 109.
            val daysPast = dayNumber(after) - dayNumber(time)
            time.add(Calendar.DATE, (daysPast / alarm.week6 * alarm.week6).toInt())
            // The jump can land at or before after, so whole intervals are added until the time is
            // strictly later.
            while (!time.after(after)) time.add(Calendar.DATE, alarm.week6)
            return time
        }
        val days = weekDays(alarm)
        if (days.all { it == 0 }) {
            // With no weekdays, the time is today if it is still ahead, else tomorrow.
            if (!time.after(after)) time.add(Calendar.DATE, 1)
            return time
        }
        // Eight steps cover today plus the next seven days. Example: only Monday marked, Monday
        // after the alarm time: the return comes on the eighth step, one week later.
        repeat(8) {
            if (time.after(after) && days[time[Calendar.DAY_OF_WEEK] - 1] != 0) return time
            time.add(Calendar.DATE, 1)
        }
        return null
    }

    /** その日の通し番号 (時差込みの日数) */
    private fun dayNumber(calendar: Calendar): Long =
        (calendar.timeInMillis + calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]) / 86_400_000L

    /** from より後で実際に鳴る日時 (スキップと祝日を除く) */
    private fun nextRing(db: SQLiteDatabase, alarm: DataAlarm, from: Calendar): Calendar? {
        // Occurrences are walked in order: the first is dropped if skip is set, and holidays are
        // passed over, for at most 400 rule matches.
        var after = from
        var skip = alarm.skip
        repeat(400) {
            val time = nextOccurrence(alarm, after) ?: return null
            if (!skip && !restsOnHoliday(db, alarm, time)) return time
            // A one-shot alarm has one occurrence, so when that one is skipped nothing rings.
            if (isOneShot(alarm)) return null
            // skip drops only the first occurrence.
            skip = false
            after = time
        }
        // If 400 matches in a row are all holidays, the alarm is treated as not ringing.
        return null
    }

    // ---------------------------------------------------------------------------------------
    // 通知と一覧への知らせ
    // ---------------------------------------------------------------------------------------

    /**
     * 設定 show_statusbar がオンなら、次に鳴るアラームを常駐通知に出します (オフなら消します)。
     * 通知を消されると ReceiverDismissed が出し直します。add_button がオンなら「すべてオン/オフ」のボタンを付けます。
     */
    @JvmStatic
    fun updateStatusBarNotification(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val prefs = context.getSharedPreferences(PreferenceNames.getDefaultName(context), Context.MODE_PRIVATE)
        // The setting defaults to off, and then the notification is removed.
        if (!prefs.getBoolean("show_statusbar", false)) {
            manager.cancel(NOTIFICATION_STATUS_BAR)
            return
        }
        // An existing channel is not created again, so any changes made to it in the system
        // settings are kept.
        if (manager.getNotificationChannel(CHANNEL_STATUS_BAR) == null) {
            val channel = NotificationChannel(CHANNEL_STATUS_BAR, context.getString(R.string.str_next_alarm), NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
        // null when no enabled alarm will ring; the title then falls back to msg_no_alarm and the
        // content text is null.
        val next = nextAlarm(context)
        val dismissed = Intent(context, ReceiverDismissed::class.java)
        dismissed.action = ACTION_DISMISSED_NOTIFICATION
        val builder = NotificationCompat.Builder(context, CHANNEL_STATUS_BAR)
            .setSmallIcon(R.drawable.ic_stat_alarm)
            .setContentTitle(next?.first?.alarmName ?: context.getString(R.string.msg_no_alarm))
            .setContentText(next?.let { SimpleDateFormat("M/d(E) H:mm", Locale.getDefault()).format(it.second.time) })
            .setOngoing(true)
            .setShowWhen(false)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0, Intent(context, ActivityMain::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setDeleteIntent(PendingIntent.getBroadcast(context, 0, dismissed, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        // The buttons appear only when add_button is on, and each opens ActivityCommand with its
        // own action.
        if (prefs.getBoolean("add_button", false)) {
            builder.addAction(R.drawable.ic_action_all_on, context.getString(R.string.str_all_on), commandIntent(context, ACTION_ALL_ON, 1))
            builder.addAction(R.drawable.ic_action_all_off, context.getString(R.string.str_all_off), commandIntent(context, ACTION_ALL_OFF, 2))
        }
        // notify with the fixed ID replaces the previous content.
        manager.notify(NOTIFICATION_STATUS_BAR, builder.build())
    }

    private fun commandIntent(context: Context, action: String, requestCode: Int): PendingIntent {
        val intent = Intent(context, ActivityCommand::class.java)
        intent.action = action
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** 有効なアラームのうち次に鳴るもの (スヌーズを含む) とその日時 */
    private fun nextAlarm(context: Context): Pair<DataAlarm, Calendar>? {
        val db = AlarmDbHelper.getInstance(context).readableDatabase
        val recnos = ArrayList<Int>()
        // recnos are collected first, so readAlarm's queries run after this cursor is closed.
        db.rawQuery("SELECT recno FROM T_ALARM WHERE enable = 1", null).use { c ->
            while (c.moveToNext()) recnos.add(c.getInt(0))
        }
        val now = Calendar.getInstance()
        var next: Pair<DataAlarm, Calendar>? = null
        for (recno in recnos) {
            val alarm = readAlarm(context, db, recno) ?: continue
            val times = ArrayList<Calendar>()
            // nextRing passes over holidays and a pending skip, so the shown time is when the
            // alarm actually rings.
            nextRing(db, alarm, now)?.let { times.add(it) }
            db.rawQuery("SELECT * FROM T_SNOOZE WHERE recno = ?", arrayOf(recno.toString())).use { c ->
                if (c.moveToFirst()) {
                    val snooze = calendarOf(c.int("year"), c.int("month"), c.int("day"), c.int("hour"), c.int("minute"))
                    // A snooze in the past is ignored; a future snooze can come before the regular
                    // time.
                    if (snooze.after(now)) times.add(snooze)
                }
            }
            // Calendar is Comparable, so minOrNull picks the earlier time; an alarm with neither
            // time is left out.
            val time = times.minOrNull() ?: continue
            // Only a strictly earlier time wins, so on a tie the alarm that came first in query
            // order stays.
            if (next == null || time.before(next.second)) next = alarm to time
        }
        return next
    }

    /** 一覧画面にアラーム recno が変わったことを知らせます (ActivityMain が行を読み直します)。 */
    @JvmStatic
    fun updateWidgets(context: Context, recno: Int) {
        // Limited to this app's package; receivers match on the action, and recno tells them which
        // row changed.
        val intent = Intent(ACTION_STATE_CHANGED)
        intent.setPackage(context.packageName)
        intent.putExtra("recno", recno)
        context.sendBroadcast(intent)
    }

    /** 通知が許可されたので、ステータスバー通知を出します。 */
    @JvmStatic
    fun onNotificationPermissionGranted(activity: Activity) = updateStatusBarNotification(activity)

    /** 通知へのアクセス (#MC に要ります) が許可されているかどうか。 */
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    // ---------------------------------------------------------------------------------------
    // 表示文字列
    // ---------------------------------------------------------------------------------------

    /**
     * 繰り返しの説明: 日付指定は日付 (と間隔)、曜日が無ければ「1回のみ」、あれば曜日の並び。
     *
     * @param enable    アラームがオンか (一覧と同じ形で受け取るだけで、文言は変わりません)
     * @param longNames 曜日を略さずに書くとき true (編集画面)、略すとき false (一覧)
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getScheduleSummary(
        context: Context, enable: Boolean, longNames: Boolean,
        week1: Int, week2: Int, week3: Int, week4: Int, week5: Int, week6: Int, week7: Int
    ): String {
        // Date mode: week1 to week3 form the date and week6 picks a row of arr_every_few_days; for
        // example week6 = 2 appends row 2.
        if (week7 == DATE_MODE) {
            val date = SimpleDateFormat("yyyy/MM/dd(E)", Locale.getDefault()).format(calendarOf(week1, week2, week3, 0, 0).time)
            val interval = context.resources.getStringArray(R.array.arr_every_few_days).getOrNull(week6)
            // If the index is 0, negative or past the array, only the date is shown.
            return if (week6 > 0 && interval != null) "$date $interval" else date
        }
        val days = intArrayOf(week1, week2, week3, week4, week5, week6, week7)
        // All seven values zero is the one-time alarm.
        if (days.all { it == 0 }) return context.getString(R.string.str_once)
        // shortWeekdays is indexed by DAY_OF_WEEK, where 1 is Sunday and index 0 is empty, hence
        // it + 1 below.
        val shortNames = DateFormatSymbols.getInstance().shortWeekdays
        // Marked days are joined with spaces in order from week1 to week7.
        return days.indices.filter { days[it] != 0 }
            .joinToString(" ") { if (longNames) context.getString(WEEK_NAMES[it]) else shortNames[it + 1] }
    }

    /** [getScheduleSummary] と同じです。 */
    @JvmStatic
    fun buildRepeatSummary(
        context: Context, enable: Boolean, longNames: Boolean,
        week1: Int, week2: Int, week3: Int, week4: Int, week5: Int, week6: Int, week7: Int
    ): String = getScheduleSummary(context, enable, longNames, week1, week2, week3, week4, week5, week6, week7)

    /** スヌーズの予定 (月は 0 始まり) の一行。 */
    @JvmStatic
    fun formatSnoozeText(context: Context, year: Int, month: Int, day: Int, hour: Int, minute: Int): String =
        context.getString(R.string.str_snooze) + " " +
            SimpleDateFormat("M/d(E) H:mm", Locale.getDefault()).format(calendarOf(year, month, day, hour, minute).time)

    // ---------------------------------------------------------------------------------------
    // ほかの画面と広告
    // ---------------------------------------------------------------------------------------

    /** ストアのアプリのページを開きます。 */
    @JvmStatic
    fun openAppMarketPage(context: Context, packageName: String) {
        try {
            // The store app's scheme is tried first; when no app handles it, the store's web page
            // is opened instead.
            context.startActivity(viewIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(viewIntent("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    /** 開発者のページ (developer_values のアドレス) を開きます。 */
    @JvmStatic
    fun openDeveloperMarketPage(context: Context, address: String) {
        // Whatever URI the string holds is opened, with no fallback, unlike openAppMarketPage.
        context.startActivity(viewIntent(address))
    }

    private fun viewIntent(address: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))
        // NEW_TASK lets the start come from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /** 電池の最適化から外すよう求めます (外れていれば何もしません)。 */
    @JvmStatic
    fun requestIgnoreBatteryOptimization(activity: Activity) {
        val powerManager = activity.getSystemService(PowerManager::class.java)
        // When the app is already exempt, no settings screen is shown.
        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) return
        try {
            // The package: URI names this app in the system's request dialog.
            activity.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** [requestIgnoreBatteryOptimization] と同じです。 */
    @JvmStatic
    fun requestBatteryOptimizationExemption(activity: Activity) = requestIgnoreBatteryOptimization(activity)

    /** 画面の幅に合わせたバナーの大きさ。 */
    @JvmStatic
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // The width is in dp: pixels divided by density, for example 1080 px at density 2.625
        // gives 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
    }

    /** null でないことを確かめて返します。 */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    // Placeholders and fetches

    /** 天気情報の取得先ベースアドレスを持つ設定のキー */
    const val PREF_WEATHER_URL = "weather_url"

    /**
     * 読み上げテキストの置換文字 (#WF #WC #H1-#H5 #MC) を取得済みの値に置き換えます。
     * 取得に失敗した情報があるとき (isError) は、読み上げる文の前にアラームの名前と時刻、失敗したことを加えます。
     *
     * @return [0] 読み上げる文、[1] 表示する文
     */
    @JvmStatic
    fun expandPlaceholders(context: Context, isError: Boolean, name: String, hour: Int, minute: Int, text: String): Array<String> {
        // Values are read from what the fetch functions stored earlier; nothing is fetched here.
        val trayPrefs = TrayPrefs(context)
        // Replacement follows insertion order: #WF, #WC, #H1 to #H5, then #MC.
        val values = LinkedHashMap<String, String>()
        values["#WF"] = trayPrefs.getString(TrayPrefs.KEY_WEATHER_FORECAST, "")
        values["#WC"] = trayPrefs.getString(TrayPrefs.KEY_WEATHER_CONDITIONS, "")
        for (no in 1..5) {
            values["#H$no"] = trayPrefs.getParsedSetting(no)
        }
        // The notification text is read only when the token appears in the text.
        if (text.contains("#MC")) {
            values["#MC"] = getLatestNotificationText(context)
        }
        var expanded = text
        for ((token, value) in values) {
            expanded = expanded.replace(token, value)
        }
        // A failed fetch left its value blank: the speech says so first
        var spoken = expanded
        if (isError) {
            // fmt_alarm_time is filled with the name, hour and minute and then trimmed before the
            // error message and the text are appended.
            spoken = context.getString(R.string.fmt_alarm_time, name, hour, minute).trim() +
                    context.getString(R.string.msg_fetch_error) + expanded
        }
        // Index 0 may carry the error prefix; index 1 never does.
        return arrayOf(spoken, expanded)
    }

    /** 通知リスナー (ServiceNotification) が見ている、他のアプリの一番新しい通知の文です。 */
    private fun getLatestNotificationText(context: Context): String {
        // With no listener instance, the text is empty.
        val service = ServiceNotification.instance ?: return ""
        val notifications = try {
            service.activeNotifications
        } catch (e: SecurityException) {
            // The listener is not connected
            null
        }
        if (notifications == null) {
            return ""
        }
        // This app's own notifications are excluded, and the newest of the rest by postTime is
        // used.
        val latest = notifications.filter { it.packageName != context.packageName }.maxByOrNull { it.postTime } ?: return ""
        val extras = latest.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
        val body = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty()
        // Blank parts are dropped, so a notification with only a title gives just the title; title
        // and body are joined with an ideographic comma.
        return listOf(title, body).filter { it.isNotBlank() }.joinToString("、")
    }

    /** 設定 city (気象庁の府県予報区、一次細分区域、アメダス地点のコード) の今日の天気予報を取得して保存します。 */
    @JvmStatic
    fun fetchWeatherForecast(context: Context): Boolean {
        try {
            // codes[0] picks the forecast file and codes[1] the area inside it; a setting with
            // fewer parts throws and ends as false.
            val codes = getCityCodes(context)
            val json = JSONArray(httpGet(getWeatherUrl(context) + "/forecast/data/forecast/" + codes[0] + ".json"))
            // From the first forecast entry and its first time series, the list of areas with
            // their weathers.
            val areas = json.getJSONObject(0).getJSONArray("timeSeries").getJSONObject(0).getJSONArray("areas")
            for (i in 0 until areas.length()) {
                val area = areas.getJSONObject(i)
                if (area.getJSONObject("area").getString("code") == codes[1]) {
                    // The first weathers entry of the matching area is stored as the forecast
                    // text.
                    TrayPrefs(context).put(TrayPrefs.KEY_WEATHER_FORECAST, area.getJSONArray("weathers").getString(0))
                    return true
                }
            }
        } catch (e: Exception) {
            // Network, JSON and index errors all end here, and the stored forecast is left as it
            // was.
            e.printStackTrace()
        }
        // Also reached when no area matches codes[1].
        return false
    }

    /** 設定 city のアメダス地点の最新の気温と湿度を取得して保存します。 */
    @JvmStatic
    fun fetchWeatherConditions(context: Context): Boolean {
        try {
            val station = getCityCodes(context)[2]
            // Observations are filed per three-hour block of Japan time
            val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
            // The hour is rounded down to a multiple of 3; for example 14:20 Japan time gives
            // block hour 12, written after the date as _12.
            val block = String.format(Locale.US, "%1\$tY%1\$tm%1\$td_%2\$02d", now, now[Calendar.HOUR_OF_DAY] / 3 * 3)
            val json = JSONObject(httpGet(getWeatherUrl(context) + "/amedas/data/point/" + station + "/" + block + ".json"))
            // The greatest key among entries that have temp is taken as the latest; with none,
            // false is returned.
            val latest = json.keys().asSequence().filter { json.getJSONObject(it).has("temp") }.maxOrNull() ?: return false
            val point = json.getJSONObject(latest)
            val temperature = formatNumber(point.getJSONArray("temp"))
            // Humidity is optional per entry; without it only the temperature format is used.
            val text = if (point.has("humidity")) {
                context.getString(R.string.fmt_weather_conditions, temperature, formatNumber(point.getJSONArray("humidity")))
            } else {
                context.getString(R.string.fmt_weather_temperature, temperature)
            }
            TrayPrefs(context).put(TrayPrefs.KEY_WEATHER_CONDITIONS, text)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** Web 取得の番号 no のページから、セレクタと位置で選んだ要素の属性 (空なら文) を取得して保存します。 */
    @JvmStatic
    fun fetchParsedSetting(context: Context, no: Int): Boolean {
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Only slot 1 has defaults
            fun pref(key: String, def: Int) = prefs.getString(key + no, if (no == 1) context.getString(def) else "")!!
            val url = pref("parse_url", R.string.default_parse_url)
            // With a blank address, nothing is fetched and false is returned.
            if (url.isBlank()) {
                return false
            }
            val connection = Jsoup.connect(url)
            val agent = prefs.getString("http_agent", "")!!
            // A blank user agent keeps the Jsoup default.
            if (agent.isNotBlank()) {
                connection.userAgent(agent)
            }
            val elements = connection.get().select(pref("parse_select", R.string.default_parse_select))
            // A non-numeric index counts as 0; an index past the matched elements throws and ends
            // as false.
            val element = elements[pref("parse_index", R.string.default_parse_index).trim().toIntOrNull() ?: 0]
            val attr = pref("parse_attr", R.string.default_parse_attr).trim()
            // A blank attribute stores the element's text; otherwise it stores the attribute
            // value, which Jsoup returns as empty when the element lacks it.
            TrayPrefs(context).putParsedSetting(no, if (attr.isEmpty()) element.text() else element.attr(attr))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** 端末に入っている音声合成エンジンの一覧 (名前順) です。一つもなければ失敗の結果を返します。 */
    @JvmStatic
    fun loadTtsEngines(context: Context): ListResult {
        val pm = context.packageManager
        val list = ArrayList<DataTts>()
        // Every service that answers the TTS engine intent is listed as an engine.
        for (info in pm.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), PackageManager.GET_META_DATA)) {
            val service = info.serviceInfo
            val tts = DataTts()
            tts.packageName = service.packageName
            tts.activityName = service.name
            tts.appName = service.loadLabel(pm).toString()
            tts.icon = service.loadIcon(pm)
            list.add(tts)
        }
        if (list.isEmpty()) {
            return ListResult(null, true, context.getString(R.string.msg_tts_not_found))
        }
        // Sorted by label; sortBy is stable, so equal labels keep their query order.
        list.sortBy { it.appName }
        return ListResult(list, false, "")
    }

    /** 音声合成の準備ができたら、読み上げの開始を text_start の秒数後に予約します。 */
    @JvmStatic
    fun prepareSpeech(service: ServiceAlarm, dataAlarm: DataAlarm) {
        scheduleTextStart(service, dataAlarm)
    }

    /** 設定 city の 3 つのコード (府県予報区, 一次細分区域, アメダス地点) */
    private fun getCityCodes(context: Context): List<String> {
        // The default holds three comma-separated codes, and spaces around each part are trimmed.
        val city = PreferenceManager.getDefaultSharedPreferences(context).getString("city", "130000,130010,44132")!!
        return city.split(",").map { it.trim() }
    }

    /** 天気情報の取得先ベースアドレス (末尾の / なし) */
    private fun getWeatherUrl(context: Context): String {
        val url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_WEATHER_URL, null)
        // Trailing slashes are removed because the appended paths begin with one.
        return (url ?: context.getString(R.string.default_weather_url)).trimEnd('/')
    }

    /** アメダスの値 [値, 品質] の値を文字にする (8.40 → "8.4") */
    private fun formatNumber(value: JSONArray): String = BigDecimal(value.getString(0)).stripTrailingZeros().toPlainString()

    /** 本文を取得する (文字コードの指定がなければ defaultCharset、200 以外は例外) */
    @JvmStatic
    fun httpGet(address: String, defaultCharset: Charset = Charsets.UTF_8): String {
        val connection = URL(address).openConnection() as HttpURLConnection
        // 15 seconds for the connect and for each read; a timeout throws to the caller.
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            // Anything other than 200 throws, so 204 or a 3xx status fails too.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + connection.responseCode + ": " + address)
            }
            // The charset comes from the Content-Type header, so "text/html; charset=UTF-8" gives
            // UTF-8; without one, defaultCharset is used.
            val charset = Regex("charset=([\\w-]+)").find(connection.contentType ?: "")?.groupValues?.get(1)
            // The whole body is read into memory; an unknown charset name throws from
            // Charset.forName.
            return connection.inputStream.use { String(it.readBytes(), charset?.let { name -> Charset.forName(name) } ?: defaultCharset) }
        } finally {
            // disconnect runs after both success and failure.
            connection.disconnect()
        }
    }
}
