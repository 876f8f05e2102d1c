/*
 * Plays the stored alarm; alarmData must be non-null, or this throws.
 */
package app.alarm

import net.raltatia.talking_alarm.service.ServiceAlarm

/**
 * 保持しているアラームデータでアラームを再生する。
 */
internal suspend fun ServiceAlarm.startAlarmJob() {
    val savedAlarm = alarmData!!

    playAlarmSuspend(savedAlarm)
}
