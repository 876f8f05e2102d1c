package net.raltatia.talking_alarm.ui

import net.raltatia.talking_alarm.ui.ActivitySetting.SettingsFragment

/**
 * アラーム音量を現在のオーディオストリーム設定に合わせて補正する suspend 関数
 */
suspend fun SettingsFragment.volumeLoadCoroutine() = fixVolume("volume", mPrefs.getStringPref("audio_stream", "0"))
