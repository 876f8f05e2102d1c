package app.alarm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import app.coroutines.exec
import kotlinx.coroutines.coroutineScope

//
// RESUMED状態になったら一度だけ確認処理を実行
//
class ResumedWaitTask(private val speech: TtsDialog) {

	//
	// exec
	//     実行
	//
	suspend fun exec() {
		// すでに破棄されている場合は終了
		if (speech.lifecycle.currentState != Lifecycle.State.DESTROYED) {
			coroutineScope {
				// The check runs once per close, as soon as the dialog is resumed.
				speech.lifecycle.whenResumed {
					val valueCheckCoroutine = ValueCheckCoroutine(speech, null)
					valueCheckCoroutine.exec<Unit>()
				}
			}
		}
	}
}
