package app.alarm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.coroutineScope

//
// RESUMED状態になるたびに確認処理を実行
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
				// This suspends until the lifecycle is destroyed. The check restarts on every
				// resume and is cancelled on leaving RESUMED.
				speech.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
					val valueCheckCoroutine = ValueCheckCoroutine(speech)
					valueCheckCoroutine.exec()
				}
			}
		}
	}
}
