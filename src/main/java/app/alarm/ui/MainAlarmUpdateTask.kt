package app.alarm.ui

import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.ui.ActivityMain

//
// アラームの再読み込み
//
class MainAlarmUpdateTask(private val main: ActivityMain, private val alarm: DataAlarm) {

	//
	// exec
	//     実行
	//
	suspend fun exec() {

		// 画面再表示
		ActivityMain.reloadAlarms(main, true, alarm)
	}
}
