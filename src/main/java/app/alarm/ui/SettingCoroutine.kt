package app.alarm.ui

import app.alarm.store.SettingsPrefs
import net.raltatia.talking_alarm.ui.ActivitySetting

/**
 * ActivitySetting.applyTtsSettings を呼び出すコルーチン本体。
 */
internal suspend fun settingCoroutine(owner: ActivitySetting, prefs: SettingsPrefs) = ActivitySetting.applyTtsSettings(owner, prefs)
