package app.alarm.ui

import net.raltatia.talking_alarm.ui.ActivityEdit

/**
 * ActivityEdit.loadWithProgressDialog を呼び出すコルーチン本体。
 */
internal suspend fun editCoroutine(owner: ActivityEdit) = owner.loadWithProgressDialog()
