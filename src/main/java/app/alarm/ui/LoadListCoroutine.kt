package app.alarm.ui

/**
 * HolidayDialogFragment.loadList を呼び出すコルーチン本体。
 */
internal suspend fun loadListCoroutine(owner: HolidayDialogFragment) {
    // すでに HolidayDialogFragment の loadList 内で実装された処理を呼び出す
    owner.loadList()
}
