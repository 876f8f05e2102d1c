package app.alarm.ui

/**
 * HolidayDialogFragment.fetchWithProgress を呼び出すコルーチン本体。
 */
internal suspend fun fetchCoroutine(owner: HolidayDialogFragment) = owner.fetchWithProgress()
