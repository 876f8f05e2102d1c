package app.alarm.ui

import app.alarm.store.ListResult
import app.coroutines.exec

/**
 * 祝日ダイアログの更新処理です (ActivityRequestLambda → ActivityChecker.check で今年と来年の祝日を取得し直します)。
 */
suspend fun updateHolidays(fragment: HolidayDialogFragment): ListResult = ActivityRequestLambda(fragment, null).exec()
