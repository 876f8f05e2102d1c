/*
 * Shows a calendar list inside a Material alert dialog. onCreateDialog inflates a layout holding a
 * progress bar and a list, keeps both views and the host activity in fields, and attaches a
 * DialogShowListener that runs when the dialog appears. loadCalendarList fetches the list through
 * LoadCalendarsCoroutine on the IO dispatcher, then hides the progress bar and either shows a
 * message and closes, or fills the list with an ItemListAdapter and a click listener. The lateinit
 * fields are set only in onCreateDialog, so loadCalendarList must not run before it.
 */
package app.alarm.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.alarm.store.ListResult
import app.receiver.ShowErrorToast
import app.coroutines.exec
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R
import java.util.concurrent.CancellationException

//
// カレンダー一覧ダイアログ
//
class DialogCalendar : DialogFragment() {

	companion object {
		const val DEFAULT_FLAG = 0
	}

// メンバー変数

	// 所属するアクティビティ
	lateinit var mActivity: FragmentActivity

	// リスト
	lateinit var mLvMain: ListView

	// 待ち
	lateinit var mPbMain: ProgressBar

// 入口

	//
	// onCreateDialog
	//     ダイアログ生成時
	//
	//     savedInstanceState
	//         Bundle?     退避データ
	//
	//     結果
	//         Dialog      ダイアログ
	//
	@SuppressLint("InflateParams")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// requireActivity throws if the fragment is not attached; the activity is stored because
		// loadCalendarList needs it later for toasts and the adapter.
		this.mActivity = this.requireActivity()

		val activity = this.mActivity

		// ダイアログ部品
		val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val dialogLayout = inflater.inflate(R.layout.dialog_calendar, activity.findViewById<ViewGroup>(R.id.dialog_root))

		// 待ち
		this.mPbMain = dialogLayout.findViewById(R.id.PB_MAIN)

		// リスト
		this.mLvMain = dialogLayout.findViewById(R.id.LV_MAIN)
		this.mLvMain.isScrollingCacheEnabled = false

		val builder = MaterialAlertDialogBuilder(activity)
		builder.setView(dialogLayout)
		builder.setTitle(R.string.pref_calendar)

		builder.setOnCancelListener(null)

		val dialog = builder.create()
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false)

		// 表示時の処理
		dialog.setOnShowListener(DialogShowListener(dialog, this, DEFAULT_FLAG))

		return dialog
	}

	//
	// ロード
	//
	suspend fun loadCalendarList() {
		// バックグラウンド処理
		var result: ListResult?
		try {
			// 読み込み
			val loadCalendarsCoroutine = LoadCalendarsCoroutine(this, null)
			// The load runs off the main thread; the suspended call returns here with its
			// ListResult, which may be null.
			result = withContext(Dispatchers.IO) { loadCalendarsCoroutine.exec() }
		} catch (e: Exception) {
			// A cancellation is not reported, yet it is still caught here: result becomes null and
			// the views below are updated anyway.
			if (e !is CancellationException) {
				val activity = this.mActivity
				try {
					e.printStackTrace()
					if (!e.message.isNullOrBlank()) {
						// The error toast runs on the main thread in GlobalScope, so it is not
						// tied to this dialog, and only when the message is not blank.
						GlobalScope.launch(Dispatchers.Main) { ShowErrorToast(activity, e, null).exec<Unit>() }
					}
				} catch (ignored: Exception) {
				}
			}

			result = null
		}

		// 待ちを消す
		this.mPbMain.visibility = View.GONE
		this.mLvMain.visibility = View.VISIBLE

		// With a null result the list becomes visible but keeps no adapter, so it stays empty.
		if (result != null) {
			// メッセージを表示して閉じる
			if (result.flag) {
				Toast.makeText(this.mActivity, result.label, Toast.LENGTH_SHORT).show()
				this.dismiss()
			} else {
				// 一覧を表示
				val items = result.items!! as MutableList<Any>
				val adapter = ItemListAdapter(this.mActivity, R.layout.item_calendar, items, 0)
				this.mLvMain.adapter = adapter
				// The click listener gets the same adapter instance that backs the list, so both
				// see the same items.
				this.mLvMain.onItemClickListener = ListItemClickListener(this, adapter, 0)
			}
		}
	}
}
