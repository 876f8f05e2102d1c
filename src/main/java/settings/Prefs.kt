package settings

import app.alarm.store.ListResult
import app.alarm.store.SettingsPrefs

/** 設定画面での SettingsPrefs の名前です。 */
typealias Prefs = SettingsPrefs

/** 設定画面での ListResult の名前です (型引数は一覧の中身を示すだけです)。 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias TaskResult<T> = ListResult
