/*
 * Reloads the main activity's alarms through ActivityMain.reloadAlarms, passing true and the given
 * alarm.
 */
package app.alarm.ui

import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.ui.ActivityMain

internal suspend fun ActivityMain.mainAlarmJob(savedAlarm: DataAlarm) {
    ActivityMain.reloadAlarms(this, true, savedAlarm)
}
