/*
 * Edits the text an alarm speaks, in a full-width dialog whose state lives on a TtsDialog
 * fragment. onCreate loads the text, alarm name, hour and minute from that fragment's arguments,
 * wires the buttons to listeners, and creates a TextToSpeech engine only when a package name is
 * saved in preferences; onInit then shows the play button if the engine accepts the default
 * locale. speakTask shows a progress dialog, runs TtsInitCoroutine on the IO dispatcher, closes
 * the progress dialog, expands placeholders in the current text and queues the first expanded
 * string for speaking. Saving hands the trimmed text back as a fragment result under the
 * fragment's tag.
 */
package app.alarm.ui

import android.app.Dialog
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import app.receiver.ShowErrorToast
import app.util.TalkingAlarmUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R
import java.util.Locale
import java.util.concurrent.CancellationException
import androidx.core.os.bundleOf
import app.alarm.ui.ProgressDialogFragment as DialogProgress
import app.coroutines.exec

//
//   読み上げテキストの編集ダイアログ
//
class SpeechDialog(val speech: TtsDialog, activity: FragmentActivity) : Dialog(activity, R.style.MyAlertDialogTheme_FullWidth), TextToSpeech.OnInitListener {

	companion object {
		const val DEFAULT_VALUE = 0
	}

	//
	// onCreate
	//     生成時
	//
	//     savedInstanceState
	//         Bundle?     状態
	//
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// 画面設定
		setContentView(R.layout.dialog_speech)

		// TTS生成
		run {
			// エンジンが設定されている場合のみ
			val pm = PreferenceManager.getDefaultSharedPreferences(speech.hostActivity)
			// A missing or blank engine name leaves speech.tts unset, so onInit is never called
			// and speakTask speaks nothing.
			if (!pm.getString("tts_package_name", "")!!.isBlank()) {
				// This dialog is passed as the OnInitListener, so onInit runs once the chosen
				// engine has been set up.
				speech.tts = TextToSpeech(speech.hostActivity, this, pm.getString("tts_package_name", "")!!)
			}
		}

		// データ準備
		run {
			// requireArguments throws if the dialog fragment has no arguments. hour and minute are
			// kept for expandPlaceholders.
			val args = speech.requireArguments()
			// Missing keys fall back to empty strings, and getInt gives 0 for a missing hour or
			// minute.
			speech.text = args.getString("text", "")
			speech.alarmName = args.getString("alarm_name", "")
			speech.hour = args.getInt("hour")
			speech.minute = args.getInt("minute")
		}

		// 読み上げボタンクリック設定
		speech.playButton = findViewById(R.id.IB_TTS)
		// Buttons that share a listener class differ only by the number passed: 0 and 1 for
		// TtsButtonClickListener, 0 to 2 for SettingsClickListener.
		speech.playButton.setOnClickListener(TtsButtonClickListener(speech, this, 0))

		// 文章テンプレート
		run {
			val button = findViewById<Button>(R.id.B_TEMPLATE)
			button.setOnClickListener(SettingsClickListener(speech, 0))
		}

		// 置換文字
		run {
			val button = findViewById<ImageButton>(R.id.IB_SYMBOL)
			button.setOnClickListener(SettingsClickListener(speech, 1))
		}

		// 追加
		run {
			val button = findViewById<ImageButton>(R.id.IB_ADD)
			button.setOnClickListener(TtsButtonClickListener(speech, this, 1))
		}

		// 保存
		run {
			val button = findViewById<ImageButton>(R.id.IB_SAVE)
			button.setOnClickListener {
				// The trimmed text goes back under the dialog's tag, then the dialog closes.
				speech.parentFragmentManager.setFragmentResult(speech.tag!!, bundleOf("text" to speech.textInput.text.toString().trim()))
				speech.dismiss()
			}
		}

		// 閉じる
		run {
			val button = findViewById<ImageButton>(R.id.IB_CLOSE)
			button.setOnClickListener(SettingsClickListener(speech, 2))
		}

		// テキストを設定
		run {
			val editText = findViewById<EditText>(R.id.ET_VALUE)
			editText.setText(speech.text)
			// The cursor starts at the end of the loaded text.
			editText.setSelection(speech.text.length)

			// speakTask reads textInput, so it must not run before onCreate.
			speech.textInput = editText
		}
	}

	//
	// onInit
	//     初期化
	//
	//     status
	//         Int           状態
	//
	override fun onInit(status: Int) {
		// The play button is only made visible when the engine started, exists, and has data for
		// the default locale.
		if (status == TextToSpeech.SUCCESS) {
			if (speech.tts != null) {
				val locale = Locale.getDefault()

				// 言語が使える場合
				val result = speech.tts!!.setLanguage(locale)
				// LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the failure codes of setLanguage;
				// any other result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, is accepted.
				if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
					speech.tts!!.setOnUtteranceProgressListener(TtsProgressListener(speech))
					speech.playButton.visibility = View.VISIBLE
				}
			}
		}
	}

	//
	// speakTask
	//     読み上げ処理
	//
	suspend fun speakTask() {
		//処理中ダイアログ
		val fragmentManager = speech.parentFragmentManager

		// 処理中ダイアログを表示
		val dialog = DialogProgress.newInstance(speech.getString(R.string.msg_please_wait))

		val fragmentTransaction = fragmentManager.beginTransaction()
		// The progress dialog is added under a fixed tag so it can be found again below;
		// commitAllowingStateLoss lets the commit happen even after state is saved.
		fragmentTransaction.add(dialog, "DIALOG_PROGRESS_WAIT")
		fragmentTransaction.commitAllowingStateLoss()
		try {
			// Running pending transactions shows the progress dialog before the slow work starts;
			// failures here are ignored.
			fragmentManager.executePendingTransactions()
		} catch (ignored: Exception) {
		}

		// サブスレッド
		try {
			withContext(Dispatchers.IO) {
				val initTtsCoroutine = TtsInitCoroutine(this@SpeechDialog, speech, null)
				initTtsCoroutine.exec<Unit>()
			}
		} catch (e: Exception) {
			// Initialisation errors are reported, but the text is still spoken below. A
			// cancellation ends the task here.
			if (e !is CancellationException) {
				val activity = speech.hostActivity
				try {
					e.printStackTrace()
					if (!e.message.isNullOrBlank()) {
						GlobalScope.launch(Dispatchers.Main) { ShowErrorToast(activity, e, null).exec<Unit>() }
					}
				} catch (ignored: Exception) {
				}
			} else throw e
		}

		// 処理中ダイアログを閉じる
		val frag = speech.parentFragmentManager.findFragmentByTag("DIALOG_PROGRESS_WAIT")
		if (frag is DialogFragment) {
			val fragDialog = frag.dialog
			if (fragDialog != null) {
				frag.onDismiss(fragDialog)
			}
		}

		// 読み上げ
		val texts = TalkingAlarmUtils.expandPlaceholders(speech.hostActivity, speech.fetchFailed, speech.alarmName, speech.hour, speech.minute, speech.textInput.text.toString().trim())
		// QUEUE_ADD appends after any utterance already playing; the "alarm_text" id is what the
		// progress listener receives, and a null engine means nothing is spoken.
		speech.tts?.speak(texts[0], TextToSpeech.QUEUE_ADD, null, "alarm_text")
	}
}
