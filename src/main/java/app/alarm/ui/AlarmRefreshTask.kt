/*
 * Asks the alarm screen to play its alarm, passing itself as argument.
 */
package app.alarm.ui

import net.raltatia.talking_alarm.ui.ActivityAlarm

//
// アラーム画面の処理を実行
//
class AlarmRefreshTask(private val alarm: ActivityAlarm) {

	//
	// exec
	//     実行
	//
	suspend fun exec() {

		alarm.playAlarm(alarm)
	}
}
