package net.raltatia.talking_alarm.ui

import net.raltatia.talking_alarm.ui.ActivitySetting.SettingsFragment

/**
 * 読み上げ音量を現在の読み上げ用オーディオストリーム設定に合わせて補正する suspend 関数
 */
suspend fun SettingsFragment.ttsVolumeLoadCoroutine() = fixVolume("volume_tts", mPrefs.getStringPref("audio_stream_tts", "1"))
