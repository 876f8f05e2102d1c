/*
 * Shows a dialog that lists text-to-speech choices. onCreateDialog inflates a progress bar and a
 * list view and registers a show listener. loadTtsList then fetches the entries on the IO
 * dispatcher and swaps the progress bar for the list. The lateinit views are set only in
 * onCreateDialog, so loadTtsList must run after it. If the result's flag is set, its label is
 * shown as a toast and the dialog closes; otherwise its items fill the list, and item clicks go to
 * ListItemClickListener.
 */
package app.alarm.ui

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
import app.coroutines.exec
import app.receiver.ShowErrorToast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R

class TtsDialogFragment : DialogFragment() {

    /* Member */
    private lateinit var mActivity: FragmentActivity         // dialog元Activity

    private lateinit var mPbMain: ProgressBar	        // プログレスバー

    private lateinit var mLvMain: ListView				    // リストビュー

    companion object {
        const val INITIAL_INDEX = 0
    }
    
    suspend fun loadTtsList() {

        var resp: ListResult? = null
        try {
            // Runs the loader off the main thread. If it throws, resp stays null and the list is
            // left without an adapter.
            resp = withContext(Dispatchers.IO) {
                LoadPreferenceCoroutine(this@TtsDialogFragment, null).exec()
            }
        } catch (e: Exception) {
            // A cancellation is not reported. Any other error is printed, and if its message is
            // not blank it is also shown as an error toast on the main thread.
            if (e !is CancellationException) {
                val activity = mActivity
                try {
                    e.printStackTrace()
                    e.message?.let {
                        if (!it.isBlank()) {
                            GlobalScope.launch(Dispatchers.Main) {
                                ShowErrorToast(activity, e, null).exec<Unit>()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // そのまま処理を継続
                }
            }
        }

        //------ 選択肢をリストビューに設定 ------>>>
        mPbMain.visibility = View.GONE
        // The progress bar is hidden even when loading failed, so the dialog never stays in its
        // loading state.
        mLvMain.visibility = View.VISIBLE

        resp?.let {
            if (it.flag) {
                Toast.makeText(mActivity, it.label, Toast.LENGTH_SHORT).show()
                dismiss()
            } else {
                // Mode 1 makes the adapter cast each item to DataTts. items must be non-null
                // whenever flag is false, or !! throws.
                val adapter = ItemListAdapter(mActivity, R.layout.item_tts, it.items!! as MutableList<Any>, 1)
                mLvMain.adapter = adapter
                mLvMain.onItemClickListener = ListItemClickListener(this, adapter, 2)
            }
        }

    }


    /******************** interface override ********************/
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        mActivity = requireActivity()

        //------ レイアウト設定 ------>>>
        val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.dialog_tts, mActivity.findViewById(R.id.dialog_root) as ViewGroup?)
        mPbMain = layout.findViewById<ProgressBar>(R.id.PB_MAIN)
        mLvMain = layout.findViewById<ListView>(R.id.LV_MAIN)
        mLvMain.isScrollingCacheEnabled = false

        //------ ダイアログ設定 ------>>>
        val builder = MaterialAlertDialogBuilder(mActivity)
        builder.setView(layout)
        builder.setTitle(R.string.pref_tts)
        builder.setNegativeButton(R.string.str_cancel, null)
        val dialog = builder.create()

        //------ イベントリスナー設定 ------>>>
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(DialogShowListener(dialog, this, 3))
        return dialog

    }

}
