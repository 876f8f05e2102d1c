/*
 * Keeps the T_HOLIDAY table in step with a holiday CSV downloaded from a configurable address, and
 * reports what the table holds. updateHolidays fetches the text, parseHolidays turns its lines
 * into rows, and only the current and next year's rows replace those two years inside one
 * transaction. getSummary later reads the year range and row count back from the same table. Both
 * methods use the shared AlarmDbHelper instance and return their messages as string resources.
 */
package holiday

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.preference.PreferenceManager
import app.alarm.store.AlarmDbHelper
import app.alarm.store.ListResult
import app.util.TalkingAlarmUtils
import net.raltatia.talking_alarm.R
import java.io.IOException
import java.nio.charset.Charset
import java.util.Calendar

/**
 * 祝日データ (T_HOLIDAY) の更新と、祝日設定の概要です。
 */
object HolidayUtil {

    /** 祝日一覧 CSV のアドレスを持つ設定のキー */
    const val PREF_HOLIDAY_URL = "holiday_url"

    /** 祝日設定の概要 (登録されている今年以降の年と件数) です。 */
    @JvmStatic
    fun getSummary(context: Context): String {
        val year = Calendar.getInstance()[Calendar.YEAR]
        // The WHERE clause drops past years, so MIN is at least the current year; with no matching
        // row COUNT is 0 and MIN and MAX are null, which the count check catches before getInt
        // reads them.
        val db = AlarmDbHelper.companion.getInstance(context).readableDatabase
        db.rawQuery(
            "SELECT MIN(year), MAX(year), COUNT(*) FROM T_HOLIDAY WHERE year >= ?",
            arrayOf(year.toString())
        ).use { cursor ->
            if (cursor.moveToFirst() && cursor.getInt(2) > 0) {
                return context.getString(R.string.fmt_holiday_summary, cursor.getInt(0), cursor.getInt(1), cursor.getInt(2))
            }
        }
        return context.getString(R.string.msg_holiday_none)
    }

    /**
     * 今年と来年の祝日を祝日一覧 CSV (設定 holiday_url、既定は内閣府の公開アドレス) から取得して T_HOLIDAY に入れ直します。
     *
     * @return 結果 (label は画面に出すメッセージ、取得できなければ flag が true)
     */
    @JvmStatic
    fun updateHolidays(context: Context): ListResult {
        val year = Calendar.getInstance()[Calendar.YEAR]
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // When the preference has never been set, the address falls back to the
        // default_holiday_url resource.
        val url = prefs.getString(PREF_HOLIDAY_URL, null) ?: context.getString(R.string.default_holiday_url)

        val rows = try {
            // The body is decoded as Shift_JIS, and for the current year Y only rows of Y and Y+1
            // are kept; everything else parsed is discarded.
            parseHolidays(TalkingAlarmUtils.httpGet(url, Charset.forName("Shift_JIS"))).filter { it.year == year || it.year == year + 1 }
        } catch (e: IOException) {
            e.printStackTrace()
            return ListResult(null, true, context.getString(R.string.msg_holiday_update_error))
        }
        // A download that yields no usable row returns before the delete, so the stored holidays
        // stay as they were, just as after an IOException.
        if (rows.isEmpty()) {
            return ListResult(null, true, context.getString(R.string.msg_holiday_update_error))
        }

        val db = AlarmDbHelper.companion.getInstance(context).writableDatabase
        db.beginTransaction()
        try {
            // Deleting both years first makes the update a full replacement: a holiday dropped
            // from the CSV also disappears, while rows of other years stay.
            db.delete("T_HOLIDAY", "year = ? OR year = ?", arrayOf(year.toString(), (year + 1).toString()))
            for (row in rows) {
                val values = ContentValues()
                values.put("year", row.year)
                // T_HOLIDAY keeps the month from 0
                values.put("month", row.month - 1)
                values.put("day", row.day)
                values.put("title", row.title)
                // CONFLICT_REPLACE lets a date listed twice in the CSV overwrite the earlier row
                // instead of failing on the (year, month, day) primary key.
                db.insertWithOnConflict("T_HOLIDAY", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Without this mark endTransaction rolls back, so an exception from the delete or any
            // insert restores the previous rows.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // flag false marks success; the message shows both years and the number of rows written.
        return ListResult(null, false, context.getString(R.string.fmt_holiday_updated, year, year + 1, rows.size))
    }

    /** CSV の 1 行 (月は 1 から) */
    private class HolidayRow(val year: Int, val month: Int, val day: Int, val title: String)

    /** "2026/1/1,元日" の形の行を読みます (見出し行など日付でない行は飛ばします)。 */
    private fun parseHolidays(csv: String): List<HolidayRow> {
        /**
         * Each line is split only at its first comma, so a title containing commas stays whole.
         * The date part is split on '/' or '-', non-numeric pieces are dropped, and exactly three
         * integers must remain; a heading line has no numeric pieces and is skipped. The year is
         * not checked here, since the caller filters it.
         */
        val rows = ArrayList<HolidayRow>()
        for (line in csv.lineSequence()) {
            val fields = line.trim().split(",", limit = 2)
            if (fields.size < 2) continue
            val date = fields[0].trim().split("/", "-").mapNotNull { it.toIntOrNull() }
            if (date.size != 3) continue
            rows.add(HolidayRow(date[0], date[1], date[2], fields[1].trim()))
        }
        return rows
    }
}
