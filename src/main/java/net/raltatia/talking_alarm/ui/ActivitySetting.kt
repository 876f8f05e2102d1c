/*
 * Hosts the app's settings screen and wires each preference to its effect. The activity adds one
 * SettingsFragment, which builds its preferences from XML and attaches click handlers, many of
 * them SettingsCallback objects chosen by an integer code. While the fragment is resumed it
 * listens for shared-preference changes and reacts to them, such as refreshing notifications,
 * night mode or volume data. When the user picks a speech engine, a fragment result replaces the
 * TextToSpeech instance, and onInit either sets it up for Japanese or resets the stored engine to
 * "not used". The options menu can wipe every default preference, then apply the first available
 * speech engine and restart the activity.
 */
package net.raltatia.talking_alarm.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat
import holiday.HolidayUtil
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.MyApplication
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataTts
import settings.Prefs
import settings.TaskResult
import util.NotificationUtil
import app.alarm.ui.CoroutineActivity as ActivityBase
import app.alarm.ui.AboutDialogFragment as DialogAbout
import app.alarm.ui.ProgressDialogFragment as DialogProgress
import app.alarm.ui.DialogCalendar
import app.alarm.ui.SettingDataLoader
import app.alarm.ui.SettingsCallback
import app.coroutines.exec
import app.singleton.DialogHelper

/**
 * Covers the pre-Android 14 overridePendingTransition calls in onResume and finish.
 */
@Suppress("DEPRECATION")
class ActivitySetting : ActivityBase () {

	companion object {

		/**
		 * 設定画面を開く
		 */
		@JvmStatic
		fun openSettings(activity: Activity) {
			activity.startActivity(Intent(activity, ActivitySetting::class.java))
		}

		/**
		 * 通知へのアクセス (通知リスナー) の設定画面を開く
		 */
		@JvmStatic
		fun openNotificationSettings(context: Context) {
			// NEW_TASK lets a non-activity context start the screen. Any exception from
			// startActivity, such as no activity handling the action, is only printed.
			try {
				val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
				context.startActivity(intent)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		/**
		 * 音声合成エンジンの初期値を設定して再起動する (owner.applyTtsSettings と同じ)
		 */
		@JvmStatic
		suspend fun applyTtsSettings(owner: ActivitySetting, prefs: Prefs?) = owner.applyTtsSettings(prefs ?: Prefs(owner))

	} // end of companion

	// 設定フラグメント
	class SettingsFragment() : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener, TextToSpeech.OnInitListener {

		/**
		 * Permission list for the calendar request. It holds only READ_CALENDAR.
		 */
		companion object {

			// 許可を求めるパーミッション
			@JvmField
			val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR)
		}

		/**
		 * Re-reads the overlay permission each time, so the switch matches whatever the user
		 * changed in system settings while away. The listener registered here is removed again in
		 * onPause.
		 */
		override fun onResume() {
			super.onResume()
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				mCanDrawOverlays.isChecked = Settings.canDrawOverlays(mActivity)
			}
			preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
			// The summary has two lines: the fixed description, then granted or denied.
			if(NotificationUtil.isGranted(mActivity)) {
				mNotification.setIcon(R.mipmap.ic_stat_ok)
				mNotification.setSummary(getString(R.string.pref_notification_summary) + "\n" + getString(R.string.str_granted))
			} else {
				mNotification.setIcon(R.mipmap.ic_stat_ng)
				mNotification.setSummary(getString(R.string.pref_notification_summary) + "\n" +getString(R.string.str_denied))
			}
		}

		/**
		 * Unregistering before super.onPause means no preference change reaches this fragment
		 * while it is paused.
		 */
		override fun onPause() {

			// 設定の変更を解除
			preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)

			// 親クラスの処理を実行
			super.onPause()
		}

		/**
		 * Registered in onCreatePreferences, during fragment creation. Its callback opens the
		 * calendar dialog or clears the selection.
		 */
		lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

		/**
		 * These lateinit fields are assigned only in onCreatePreferences. Reading one before that
		 * throws UninitializedPropertyAccessException.
		 */
		lateinit var mActivity: FragmentActivity
		lateinit var mPrefs: Prefs

		lateinit var mNotification: Preference
		lateinit var mCanDrawOverlays: SwitchPreferenceCompat

		lateinit var mTTS: Preference
		lateinit var holiday: Preference

		lateinit var backColor: ColorPreferenceCompat
		lateinit var textColor: ColorPreferenceCompat
		lateinit var buttonColor: ColorPreferenceCompat

		lateinit var area: Preference

		@JvmField var mAreaName: String? = null

		lateinit var mCalendar : Preference

		// 音声合成設定
		@JvmField var ttsEngine: TextToSpeech? = null

		// 設定画面の Java 側の処理 (ダイアログの結果を受け取る)
		@JvmField val dispatcher = SettingsCallback(this, 0)

		// 音声合成エンジン選択後の処理
		private val ttsSelectListener = FragmentResultListener { _, _ ->
			mTTS.setSummary(mPrefs.ttsAppName)
			// The old engine is shut down before it is replaced, so only one instance stays bound.
			// The new one reports back through onInit because this fragment is its OnInitListener.
			ttsEngine?.shutdown()
			ttsEngine = TextToSpeech(mActivity, this)
		}

		// 音量の調整
		suspend fun fixVolume(key: String, stream: String) {

			// 進捗ダイアログを表示
			val manager: FragmentManager = parentFragmentManager
			// The progress dialog gets its text and a non-cancelable flag through its arguments
			// Bundle, so it keeps them across recreation.
			val message = getString(R.string.msg_fix_volume)
			val dialog: Fragment = DialogProgress()
			val args = Bundle()
			args.putString("message", message)
			args.putBoolean("cancelable", false)
			dialog.arguments = args
			// Executing pending transactions right away attaches the dialog before the slow work
			// starts. A failure there is ignored, and the volume work still runs.
			manager.beginTransaction().add(dialog, "DIALOG_PROGRESS").commitAllowingStateLoss()
			try {
				manager.executePendingTransactions()
			} catch (e: Exception) {
			}

			try {
				// Runs the save off the main thread.
				withContext(Dispatchers.IO) {
					saveMaxVolume(key, stream)
				}
			} catch (e: Exception) {
				// Cancellation is swallowed silently, and any other error is printed and shown as
				// a long toast if its message is not blank. In both cases the exception is not
				// rethrown, so the progress dialog below is still closed.
				if (e !is CancellationException) {
					val context: Context = mActivity
					try {
						e.printStackTrace()
						val errorMessage = e.message
						if (errorMessage != null && !errorMessage.isBlank()) {
							GlobalScope.launch(Dispatchers.Main) {
								Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
							}
						}
					} catch (ignored: Exception) {
					}
				}
			}

			// 進捗ダイアログを閉じる
			val progress = parentFragmentManager.findFragmentByTag("DIALOG_PROGRESS") as? DialogFragment
			// The dialog is looked up by the tag used when it was added. If it is missing or has
			// no Dialog, nothing is closed.
			if (progress != null) {
				progress.dialog?.let { progress.onDismiss(it) }
			}
		}

		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

			setPreferencesFromResource(R.xml.pref_setting, rootKey)

			// 変数類
			mActivity = requireActivity()						// アクティビティ
			// One Prefs wrapper serves every handler in this fragment.
			mPrefs = Prefs(mActivity)

			// 通知設定
			mNotification = findPreference("notification")!!
			// Opens the system notification settings for this app's package.
			mNotification.setOnPreferenceClickListener {
				// 通知設定画面を表示
				val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
				startActivity(intent)
				true
			}

			// 通知へのアクセス (通知リスナー) 設定
			findPreference<Preference>("notification_listener")!!.onPreferenceClickListener = dispatcher

			val category: PreferenceCategory = findPreference("cate_option")!!
			mCanDrawOverlays = findPreference("can_draw_overlays")!!

			// Android 10 未満では重ね合わせの設定を削除
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				// Removes the overlay switch below Android 10. The field still refers to it, and
				// the Q checks elsewhere keep it from being used there.
				category.removePreference(mCanDrawOverlays)
			}

			// Tts設定
			mTTS = findPreference("tts")!!
			// The result listener is set on childFragmentManager under DIALOG_TTS before code 1
			// runs, so a result the dialog sets under that key reaches ttsSelectListener. It stays
			// tied to this fragment's lifecycle.
			mTTS.setOnPreferenceClickListener {
				// TTSの選択
				childFragmentManager.setFragmentResultListener("DIALOG_TTS", this, ttsSelectListener)
				SettingsCallback(this, 1).onPreferenceClick(it)
				true
			}
			mTTS.setSummary(mPrefs.ttsAppName)

			// 祝日設定
			holiday = findPreference("holiday")!!
			holiday.setOnPreferenceClickListener {
				// 祝日設定
				SettingsCallback(this, 2).onPreferenceClick(it)
				true
			}
			// HolidayUtil builds the current holiday summary text.
			holiday.setSummary(HolidayUtil.getSummary(mActivity))

			// フォントカラー
			backColor = findPreference("back_color")!!
			// Kept as fields so their values can be saved directly from code.
			textColor = findPreference("text_color")!!
			buttonColor = findPreference("button_color")!!

			// リセット
			findPreference<Preference>("default_color")!!.setOnPreferenceClickListener {

				// デフォルト値に変更
				backColor.saveValue(resources.getColor(R.color.colorPrimary, null))
				textColor.saveValue(resources.getColor(R.color.colorBlack, null))
				buttonColor.saveValue(resources.getColor(R.color.colorButton, null))

				true
			}
			// The confirmed reset of SettingsCallback (message first, then the integer defaults) is the one that runs
			findPreference<Preference>("default_color")!!.onPreferenceClickListener = SettingsCallback(this, 3)

			// 地域設定
			area = findPreference("area")!!
			area.setOnPreferenceClickListener {

				// 都道府県の選択ダイアログを表示
				SettingsCallback(this, 4).onPreferenceClick(it)

				true
			}
			// Shows the stored city, or the literal default when cityName was never saved.
			area.setSummary(mPrefs.getStringPref("cityName", "東京 (東京)"))

			// 外部カレンダー設定
			mCalendar = findPreference("calendar")!!
			// Without READ_CALENDAR, code 5 handles the request. With it, the calendar picker
			// opens at once, with dispatcher as its result handler.
			mCalendar.setOnPreferenceClickListener {

				// 権限が付与されているかチェック
				if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

					// 権限を要求
					SettingsCallback(this, 5).onPreferenceClick(it)

				}
				else {

					// カレンダー選択ダイアログ表示
					DialogHelper.show(parentFragmentManager, DialogCalendar(), this, dispatcher)

				}
				true
			}

			// カレンダー設定表示
			val name: String = mPrefs.calendarName
			// The account is appended in parentheses only when it is not blank. For example, name
			// "Holidays" and account "work" give "Holidays (work)", and a blank account gives just
			// "Holidays".
			val accountName: String = if(mPrefs.getStringPref("account_name", "").isBlank()) "" else " (" + mPrefs.getStringPref("account_name", "") + ")"
			mCalendar.setSummary(name + accountName)

			// 外部リンク
			val html = findPreference<Preference>("html_preference")!!
			html.setOnPreferenceClickListener {
				val intent = Intent(mActivity, ActivityHtml::class.java)
				startActivity(intent)
				true
			}

			// カレンダーの権限要求の結果
			permissionLauncher =  registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->

				if (result.containsValue(true)) {
					// containsValue(true) means at least one requested permission was granted.
					// Here that can only be READ_CALENDAR.
					DialogHelper.show(parentFragmentManager, DialogCalendar(), this, dispatcher)
				}
				else {
					// After a denial, the stored calendar choice is cleared so no unreadable
					// calendar stays selected.
					clearCalendarSelection()
				}
			}
		}

		override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {

			// A null key ends the handler without doing anything.
			when (key ?: return) {

				"audio_stream" -> {
					// Runs in the fragment's lifecycleScope, so the work is cancelled if the
					// fragment is destroyed.
					lifecycleScope.launch { volumeLoadCoroutine() }
				}

				"can_draw_overlays" -> {
					// The overlay switch exists only from Android 10 on.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
					val SETTINGS = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
					// The package URI makes the system open the overlay page for this app.
					val uri = Uri.parse("package:" + mActivity.packageName)
					val intent = Intent(SETTINGS, uri)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				}

				"show_statusbar", "add_button" -> {
					// Both keys change the ongoing notification, so it is rebuilt.
					NotificationUtil.refresh(mActivity)
				}

				"night_mode" -> {
					// Night mode is applied app-wide through the Application instance.
					MyApplication.instance.applyNightMode()
				}

				"audio_stream_tts" -> {
					// Runs in lifecycleScope, like the audio_stream case.
					lifecycleScope.launch { ttsVolumeLoadCoroutine() }
				}
			}
		}

		/**
		 * Resets the choice to "no calendar": an empty id and account, and the "not used" string
		 * as the name. The summary then shows that name.
		 */
		fun clearCalendarSelection() {

			// 選択されたカレンダーを変更
			mPrefs.putString("calendar_id", "")
			val name = getString(R.string.str_not_use)
			mPrefs.putString("calendar_name", name)
			mPrefs.putString("account_name", "")

			// 表示を変更
			mCalendar.setSummary(mPrefs.calendarName)
		}

		// 音声合成エンジン
		override fun onInit(status: Int) {

			// 音声合成エンジンの作成チェック
			if (status == TextToSpeech.SUCCESS) {

				// A local copy keeps the engine stable, even though ttsEngine is a mutable field.
				val engine = ttsEngine
				if (engine != null) {

					// 対応している言語かチェック
					val locale = Locale.JAPAN
					// A result of LANG_AVAILABLE or higher means Japanese is usable, whether it
					// matches by language, by country or by variant. The negative codes for
					// missing data or no support fall through to the reset branch.
					if (engine.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {

						// 日本語のロケーションを設定
						engine.language = locale

						// 出力音のストリームタイプを設定
						val builder: AudioAttributes.Builder = AudioAttributes.Builder()
						// Stored value "0" selects alarm usage. Any other value, including the
						// default "1", selects media.
						builder.setUsage(if (mPrefs.getStringPref("audio_stream_tts", "1") == "0") AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_MEDIA)
						engine.setAudioAttributes(builder.build())

					} else {
						// The engine started but cannot speak Japanese, so the saved choice is
						// reset to "not used" and the summary is updated to match.
						mPrefs.setTtsAppName(getString(R.string.str_not_use))
						mPrefs.setTtsPackageName("")
						mTTS.setSummary(mPrefs.ttsAppName)
						Toast.makeText(mActivity, R.string.msg_failed_locale_tts, Toast.LENGTH_SHORT).show()
					}
				}

			} else {

				// Initialization failed, so the same reset as above runs, with a different toast.
				mPrefs.setTtsAppName(getString(R.string.str_not_use))
				mPrefs.setTtsPackageName("")
				mTTS.setSummary(mPrefs.ttsAppName)

				Toast.makeText(mActivity, R.string.msg_failed_init_tts, Toast.LENGTH_SHORT).show()
			}
		}

		/**
		 * A speaking engine is stopped before shutdown. Errors are ignored, and finally always
		 * drops the reference before super.onDestroy.
		 */
		override fun onDestroy() {
			try {
				ttsEngine?.let {
					if (it.isSpeaking)
						it.stop()
					it.shutdown()
				}

			} catch (ignored: Exception) {
			} finally {
				ttsEngine = null
			}

			// 親クラスの処理を実行
			super.onDestroy()
		}

	} // End of SettingsFragment


	// 音声合成エンジンの初期値を設定して再起動
	suspend fun applyTtsSettings(prefs: Prefs) {

		// Stays null if loading throws, and then the activity is not restarted.
		var result: TaskResult<List<DataTts>>? = null
		try {
			// 音声合成エンジン情報の取得
			result = withContext(Dispatchers.IO) {
				// SettingDataLoader runs on the IO dispatcher. Its TaskResult holds the list of
				// engines.
				SettingDataLoader(this@ActivitySetting, null).exec()
			}
		} catch (e: Exception) {
			// Handles errors the same way fixVolume does: silent on cancellation, otherwise
			// printed and shown as a toast.
			if (e !is CancellationException) {
				val context: Context = this
				try {
					e.printStackTrace()
					val message = e.message
					if (message != null && !message.isBlank()) {
						GlobalScope.launch(Dispatchers.Main) {
							Toast.makeText(context, message, Toast.LENGTH_LONG).show()
						}
					}
				} catch (ignored: Exception) {
				}
			}
		}

		// A non-null result restarts the screen even when failed is true. Only a successful result
		// also stores a default engine.
		if (result != null) {

			// 正常に終了したかチェック
			if (!result.failed) {

				// 初期値を保存
				val list = result.data as List<DataTts>
				// The first entry of the returned list becomes the default engine's name and
				// package.
				prefs.setTtsAppName(list[0].getAppName())
				prefs.setTtsPackageName(list[0].packageName)

			}

			// アクティビティの再起動
			val intent = intent
			// Relaunches with the activity's own intent and no animation, then finishes this
			// instance. The overridden finish also removes the close transition.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
			startActivity(intent)
			finish()
		}
	}

	/**
	 * The fragment is added only on first creation. After recreation the FragmentManager restores
	 * it, so adding it again would stack a second copy.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {

		// 親クラスの処理を実行
		super.onCreate(savedInstanceState)

		// Viewを設定する
		setContentView(R.layout.activity_setting)

		// セイビングインスタンス
		if (savedInstanceState == null) {

			// Fragmentの表示
			supportFragmentManager.beginTransaction()
				.add(R.id.setting, SettingsFragment())
				.commit()
		}

		// アクションバーを表示
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

	}//onCreate

	private val aboutDialogListener = FragmentResultListener { requestKey, bundle ->
	}// aboutDialogListener

	// メニュー
	@SuppressLint("RestrictedApi")
	override fun onCreateOptionsMenu(menu: Menu): Boolean {

		// メニューの表示
		menuInflater.inflate(R.menu.menu_setting, menu)

		// グループの境界線を表示
		MenuCompat.setGroupDividerEnabled(menu, true)

		// アイコンを表示可
		if (menu is MenuBuilder) {
			// setOptionalIconsVisible is restricted API on MenuBuilder, which is why RestrictedApi
			// is suppressed above.
			menu.setOptionalIconsVisible(true)
		}
		return true
	}//onCreateOptionsMenu

	// 初期化
	private fun initSetting() {
		// Asks for confirmation first. OK clears every key in the default SharedPreferences, then
		// applyTtsSettings stores a default engine and restarts the screen.
		MaterialAlertDialogBuilder(this)
			.setMessage(R.string.msg_init)
			.setPositiveButton(R.string.str_ok) { _, _ ->
				// 設定の削除
				PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply()

				// 音声合成の設定を初期化して再起動
				lifecycleScope.launch { applyTtsSettings(Prefs(this@ActivitySetting)) }
			}// ok
			.setNegativeButton(R.string.str_cancel, null)
			.show()
	}// initSetting

	// オプションメニューの実行
	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		when (item.itemId) {

			// ホーム
			android.R.id.home -> {
				// バックキーを擬似的に押す
				onBackPressedDispatcher.onBackPressed()
				return true
			}

			// 開発者向け
			R.id.M_DEVELOPER -> {
				// リソースから表示するリストを取得
				val entry = resources.getStringArray(R.array.developer_entries)
				// The entries and values arrays are parallel: the index "which" of the tapped
				// label picks the URI string at the same position.
				val send = resources.getStringArray(R.array.developer_values)

				// ダイアログを表示
				MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme_Monospace)
					.setTitle(R.string.menu_developer)
					.setNegativeButton(R.string.str_cancel, null)
					.setItems(entry) { _, which ->
						try {
							// Opens the chosen URI in an external viewer. Any failure is only
							// printed.
							val intent = Intent(Intent.ACTION_VIEW, Uri.parse(send[which]))
							intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
							startActivity(intent)
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
					.show()
				return true
			}

			R.id.M_FOLLOW -> {
				try {
					val bundle = getString(R.string.url_twitter_profile)
					// The URL resource is a format string that takes the profile name as its
					// argument.
					val format: String = String.format(bundle, "sample_user")
					val uri: Uri = Uri.parse(format)
					val intent = Intent(Intent.ACTION_VIEW, uri)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				} catch (e: Exception) {
					e.printStackTrace()
				}
				return true
			}

			R.id.M_PRIVACY -> {
				try {
					// Opens the privacy policy URL. A failure is only printed.
					val string: String = getString(R.string.url_privacy_policy)
					val uri: Uri = Uri.parse(string)
					val intent = Intent(Intent.ACTION_VIEW, uri)
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				} catch (e: Exception) {
					e.printStackTrace()
				}
				return true
			}
			// 初期化
			R.id.M_INIT -> {
				initSetting()
				return true
			}
			// バージョン表示
			R.id.M_ABOUT -> {
				// 引数を生成
				val manager: FragmentManager = supportFragmentManager
				// The about dialog is added under the DIALOG_ABOUT tag, and its result listener is
				// registered with this activity as lifecycle owner.
				val dialog: Fragment = DialogAbout()
				val args = Bundle()
				dialog.arguments = args

				// ダイアログの終了を監視
				manager.setFragmentResultListener("DIALOG_ABOUT", this, aboutDialogListener)

				// ダイアログを表示
				manager.beginTransaction().add(dialog, "DIALOG_ABOUT").commitAllowingStateLoss()

				try {
					manager.executePendingTransactions()
				} catch (e: Exception) {
				}

				return true
			}

		}//switch
		return super.onOptionsItemSelected(item)
	}//onOptionsItemSelected

	override fun onResume() {

		// 親クラスの処理を実行
		super.onResume()

		// Android 14 以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {// 「トランジションなし」を設定
			// On Android 14 and up, zero animation resources mean no open transition. Older
			// versions use overridePendingTransition instead.
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
		}
		else {
			overridePendingTransition(0, 0)
		}

	}//onResume

	/**
	 * Calls super.finish first, then removes the close transition the same way onResume removes
	 * the open one.
	 */
	override fun finish() {
		super.finish()
		// Android 14 以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {// 「トランジションなし」を設定
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
		}
		else {
			overridePendingTransition(0, 0)
		}
	}

}// End of ActivitySetting
