/*
 * Starts an alarm's playback on the service. It schedules an auto-stop alarm clock, decides
 * whether manner mode applies, then handles volumes, vibration, sound and the TTS engine in that
 * order. Manner mode is true only when the ringer is silent or vibrate and the "manner" preference
 * is "0". In manner mode the volume changes, the sound and TTS are skipped, and vibration is
 * forced on. The vibrator and textToSpeech set here are kept on the service.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import android.os.VibrationAttributes
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.service.ServiceAlarm
import net.raltatia.talking_alarm.ui.ActivitySetting
import app.preference.PreferenceNames

/**
 * 自動停止アラームの設定、アラーム＆TTSの音量設定、振動開始、着信音再生、TTS初期化。
 */
internal fun ServiceAlarm.setupAlarmPlayback(savedAlarm: DataAlarm) {
    // 自動停止用のアラームセット
    if (prefs.getStringPref("auto_stop", "5") != "0") {
        // A setting of "0" turns auto-stop off. Any exception in this block, including a
        // non-numeric setting rejected by toInt, is printed, and only the auto-stop alarm is
        // skipped.
        try {
            val aman = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent("net.raltatia.talking_alarm.ACTION_AUTO_STOP")
            intent.setPackage(packageName)
            val pendingIntent = PendingIntent.getBroadcast(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // This is the alarm clock's show intent, which opens ActivitySetting in a fresh task.
            val iPin = Intent(this, ActivitySetting::class.java)
            iPin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            val piPin = PendingIntent.getActivity(
                this, 0, iPin,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val autoStopSetting: String
            val pref = getSharedPreferences(PreferenceNames.getDefaultName(this), Context.MODE_PRIVATE)
            autoStopSetting = pref.getString("auto_stop", "5")!!
            // The setting is in minutes: "5" gives now + 300000 ms. Reusing the same request code
            // and intent replaces any earlier auto-stop alarm.
            val triggerTime =
                System.currentTimeMillis() + autoStopSetting.toInt() * 60000L
            val info = AlarmManager.AlarmClockInfo(triggerTime, piPin)
            aman.setAlarmClock(info, pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // マナーモードのチェック
    val audioManager = audioManager
    val checkMode = audioManager.ringerMode
    val manner = (checkMode == AudioManager.RINGER_MODE_SILENT || checkMode == AudioManager.RINGER_MODE_VIBRATE) && prefs.getStringPref("manner", "1") == "0"

    if (!manner) {
        // 今の音量を記録
        savedVolume = audioManager.getStreamVolume(alarmStream)
        savedTtsVolume = audioManager.getStreamVolume(ttsStream)

        // 音量設定（ここでアプリ側の設定値が適用される）
        try {
            // Each stream has its own try block, so a failure on the alarm stream still lets the
            // TTS volume be set. Flag 0 shows no volume UI.
            audioManager.setStreamVolume(alarmStream, savedAlarm.getVolume(), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            audioManager.setStreamVolume(ttsStream, savedAlarm.getVolumeTts(), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 振動を開始（マナーモード時またはアラームの振動設定が有効な場合）
    if (manner || savedAlarm.vibrator) {
        val sdkInt = Build.VERSION.SDK_INT

        val factory: VibratorManager?
        if (sdkInt >= Build.VERSION_CODES.S) {
            factory = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = factory!!.defaultVibrator
        } else {
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // Waveform timings alternate off and on, here 500 ms off and 500 ms on. Repeat index 0
        // loops the pattern until the vibrator is cancelled.
        val pattern = longArrayOf(500, 500)
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0), VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_ALARM).build())
        } else {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
        }
    }

    // 着信音の再生
    if (!manner) {
        if (!savedAlarm.alarmSound.isBlank()) {
            var spath = savedAlarm.alarmSound
            // A leading "#" is stripped before parsing, so "#uri" and "uri" play the same sound.
            if (spath.startsWith("#")) {
                spath = spath.substring(1)
            }
            val soundUri = Uri.parse(spath)
            playSound(soundUri, savedAlarm.soundLoop, false)
        }
    }

    // TTSの初期化
    if (!manner) {
        // TTS is created only when an engine package is set and the alarm has text. The service is
        // its own OnInitListener, so initialization completes asynchronously through its onInit.
        if (!prefs.getStringPref("tts_package_name", "").isBlank() && !savedAlarm.alarmText.isBlank()) {
            val engine = prefs.getStringPref("tts_package_name", "")
            textToSpeech = TextToSpeech(this, this, engine)
        }
    }

}
