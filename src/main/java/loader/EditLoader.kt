/*
 * Runs HolidayUtil.updateHolidays on the caller's thread and returns its ListResult unchanged.
 */
package loader

import android.content.Context
import app.alarm.store.ListResult
import holiday.HolidayUtil

/**
 * 編集画面を開いたときの祝日データの取り込み (HolidayUtil.updateHolidays)
 */
object EditLoader {

    @JvmStatic
    fun load(context: Context): ListResult = HolidayUtil.updateHolidays(context)
}
