package app.alarm.ui

import app.alarm.store.ListResult
import holiday.HolidayUtil

/**
 * 祝日ダイアログの更新処理 (今年と来年の祝日を取得し直す)
 */
fun updateHolidays(fragment: HolidayDialogFragment): ListResult = HolidayUtil.updateHolidays(fragment.requireContext())
