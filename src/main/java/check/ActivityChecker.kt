/*
 * Exposes the holiday-data refresh as a static method for Java callers and returns HolidayUtil's
 * result unchanged.
 */
package check

import android.content.Context
import app.alarm.store.ListResult
import holiday.HolidayUtil

/**
 * 祝日ダイアログの更新ボタンによる祝日データの更新 (HolidayUtil.updateHolidays)
 */
object ActivityChecker {

    @JvmStatic
    fun check(context: Context): ListResult = HolidayUtil.updateHolidays(context)
}
