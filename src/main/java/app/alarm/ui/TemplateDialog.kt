/*
 * Loads templates in the background and fills the dialog with a searchable list of them, or
 * cancels it with a toast. onCreate starts loadTemplates in the fragment's lifecycle scope.
 * loadTemplates adds a progress dialog under the tag DIALOG_PROGRESS, runs the loader on the IO
 * dispatcher, finds that dialog again by the same tag to dismiss it, then reads the result. The
 * adapter, keyword field and listeners are all stored on or built from the same fragment, so they
 * share its state.
 */
package app.alarm.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.alarm.store.ListResult
import app.receiver.ShowErrorToast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R
import app.coroutines.exec
import net.raltatia.talking_alarm.model.DataTemplate

class TemplateDialog(val fragment: InputDialogFragment, activity: FragmentActivity) : Dialog(activity, R.style.MyAlertDialogTheme) {
    companion object {
        @JvmStatic
        suspend fun loadTemplates(dialog: TemplateDialog) {
            val cmd = dialog.fragment
            val fm = cmd.parentFragmentManager
            val progressDialog = ProgressDialogFragment.newInstance("Loading...")
            // commitAllowingStateLoss keeps the add from throwing once state is saved; the tag is
            // how the progress dialog is found again after loading.
            fm.beginTransaction().add(0, progressDialog, "DIALOG_PROGRESS").commitAllowingStateLoss()
            var items: ListResult? = null
            try {
                // Runs the add at once so the progress dialog shows before the load starts; a
                // failure here is ignored and loading goes on.
                fm.executePendingTransactions()
            } catch (e: Exception) {
            }
            try {
                // If the loader throws, items stays null and none of the branches below run.
                items = withContext(Dispatchers.IO) { TemplateLoader(cmd, null).exec<ListResult>() }
            } catch (e: Exception) {
                // Cancellation is not reported; other errors are toasted only when their message
                // is not blank.
                if (e !is CancellationException) {
                    val context = cmd.mActivity
                    try {
                        e.printStackTrace()
                        if (e.message?.isBlank() == false) {
                            GlobalScope.launch(Dispatchers.Main) { ShowErrorToast(context, e, null).exec<Unit>() }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            // ダイアログの終了
            val shownProgress = cmd.parentFragmentManager.findFragmentByTag("DIALOG_PROGRESS") as? DialogFragment
            // Nothing is dismissed if the progress fragment is not found or has no dialog.
            shownProgress?.let { pf -> pf.dialog?.let { shownProgress.onDismiss(it) } }
            // リスト解析・表示
            items?.run {
                // エラー発生時
                if (flag) {
                    Toast.makeText(cmd.mActivity, label, Toast.LENGTH_SHORT).show()
                    dialog.cancel()
                }
                else if ((this.items as List<*>).isEmpty()) {
                    Toast.makeText(cmd.mActivity, R.string.msg_template_none, Toast.LENGTH_SHORT).show()
                    dialog.cancel()
                }
                else {
                    // The content view is set only in this branch, and every findViewById below
                    // depends on it.
                    dialog.setContentView(R.layout.dialog_template)
                    cmd.mAdapter = TemplateAdapter(cmd, cmd.mActivity, this.items as MutableList<DataTemplate>)
                    dialog.findViewById<ImageButton>(R.id.IB_BACK).setOnClickListener { v: View? -> dialog.cancel() }
                    val tvTitle = dialog.findViewById<TextView>(R.id.TV_TITLE)
                    cmd.input = dialog.findViewById(R.id.ET_KEYWORD)
                    cmd.input.addTextChangedListener(KeywordTextWatcher(cmd))
                    val ibSearch = dialog.findViewById<ImageButton>(R.id.IB_SEARCH)
                    ibSearch.setOnClickListener(SearchToggleListener(tvTitle, cmd, ibSearch))
                    val listView = dialog.findViewById<ListView>(R.id.LV_MAIN)
                    listView.adapter = cmd.mAdapter
                    listView.isScrollingCacheEnabled = false
                    listView.isFastScrollEnabled = true
                    listView.isTextFilterEnabled = true
                    listView.setOnItemClickListener(ListItemClickListener(dialog, cmd, 1))
                    listView.setOnItemLongClickListener(AlarmLongClickListener(cmd, dialog))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the fragment's lifecycle scope is used, the load is cancelled with the fragment,
        // which is the CancellationException skipped above.
        fragment.lifecycleScope.launch { loadTemplates(this@TemplateDialog) }
    }
}
