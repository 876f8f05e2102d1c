/*
 * Shows a dialog listing holiday records and refreshes them. fetchWithProgress puts up a
 * non-cancelable wait dialog and runs updateHolidays on the IO dispatcher. It then closes the wait
 * dialog and, on a non-null result, hands over to loadList, which reloads the rows through
 * HolidayLoader while the inline progress bar hides the list. Both methods use views and state
 * that onCreateDialog sets, so they must run after it. A successful fetch sets resultPending, and
 * onCancel then posts an empty fragment result under this fragment's tag.
 */
package app.alarm.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.alarm.store.ListResult
import app.receiver.ShowErrorToast
import app.coroutines.block
import app.coroutines.exec
import net.raltatia.talking_alarm.model.DataHoliday
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R

class HolidayDialogFragment : DialogFragment() {

    private lateinit var progressBar: ProgressBar
    private lateinit var listView: ListView
    /**
     * Becomes true only after a fetch returns a result and is never reset here, so every later
     * cancel still posts the result.
     */
    private var resultPending = false
    private lateinit var activity: FragmentActivity

    private fun getProgressFragment(): Fragment? {
        return parentFragmentManager.findFragmentByTag("DIALOG_PROGRESS_WAIT")
    }

    suspend fun fetchWithProgress() {
        var fm = parentFragmentManager

        var msg = getString(R.string.msg_please_wait)
        var progressDialog = ProgressDialogFragment()
        var arg = Bundle()
        arg.putString("message", msg)
        arg.putBoolean("cancelable", false)
        progressDialog.arguments = arg
        // commitAllowingStateLoss lets the wait dialog be added even after state is saved.
        // executePendingTransactions then adds it at once, so getProgressFragment can find it by
        // tag later; a failure there is ignored.
        fm.beginTransaction().apply {
            add(progressDialog, "DIALOG_PROGRESS_WAIT")
            commitAllowingStateLoss()
        }

        try {
            fm.executePendingTransactions()
        } catch (ignore: Exception) {
        }


        var task: ListResult?
        try {
            val ioDispatcher = Dispatchers.IO

            /*
            withContext = スレッド切り替え＋結果待ち（suspendのまま）
             — 呼び出し元でサスペンドされるが、
             — 内部ラムダはioDispatcherのスレッドで実行&結果を返して復帰
               */
            task = withContext(ioDispatcher) {
                updateHolidays(this@HolidayDialogFragment)
            }

        } catch (e: Exception) {

            // エラーの場合はTOASTでメッセージを表示
            if (e !is CancellationException) {
                // Cancellation skips the toast. Other errors show a toast on the main thread only
                // when their message is not blank.
                try {
                    val msgw = e.message
                    e.printStackTrace()
                    if (msgw != null && !msgw.isBlank()) {
                        GlobalScope.launch(
                            Dispatchers.Main,
                            block = ShowErrorToast(activity, e, null).block()
                        )
                    }
                } catch (ignore: Exception) {
                }
            }
            // Any failure, cancellation included, ends with no result, so the list is not reloaded
            // and resultPending keeps its value.
            task = null
        }
        // The wait dialog is closed whether or not the fetch succeeded, but only if it is still
        // attached under its tag and has a dialog.
        val tmp = getProgressFragment()
        if (tmp != null && tmp is DialogFragment) {
            val progress = tmp.dialog
            if (progress != null) {
                tmp.onDismiss(progress)
            }
        }
        if (task != null) {
            Toast.makeText(activity, task.label, Toast.LENGTH_SHORT).show()

            // 先へ進める
            resultPending = true
            loadList()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The views are swapped back after the load whatever its outcome.
     */
    suspend fun loadList() {
        progressBar.visibility = View.VISIBLE
        listView.visibility = View.GONE
        var task: ListResult?
        try {
            val ioDispatcher = Dispatchers.IO

            /*
            withContext = スレッド切り替え＋結果待ち（suspendのまま）
             — 呼び出し元でサスペンドされるが、
             — 内部ラムダはioDispatcherのスレッドで実行&結果を返して復帰
               */
            task = withContext(ioDispatcher) {
                HolidayLoader(this@HolidayDialogFragment, null).exec()
            }

        } catch (e: Exception) {

            // エラーの場合はTOASTでメッセージを表示
            if (e !is CancellationException) {
                try {
                    val msgw = e.message
                    e.printStackTrace()
                    if (msgw != null && !msgw.isBlank()) {
                        GlobalScope.launch(
                            Dispatchers.Main,
                            block = ShowErrorToast(activity, e, null).block()
                        )
                    }
                } catch (ignore: Exception) {
                }
            }
            // On failure the adapter is left as it was, so the rows shown before stay visible.
            task = null
        }

        progressBar.visibility = View.GONE
        listView.visibility = View.VISIBLE
        if (task != null) {
            // A set flag means the result carries only a message, shown as a toast. Otherwise its
            // items become a new adapter and replace the listed rows.
            if (task.flag) {
                Toast.makeText(activity, task.label, Toast.LENGTH_SHORT).show()
            } else {
                listView.adapter = HolidayAdapter(activity, task.items as MutableList<DataHoliday>)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity = requireActivity()
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.dialog_holiday, activity.findViewById<ViewGroup>(R.id.dialog_root))
        progressBar = layout.findViewById<ProgressBar>(R.id.PB_MAIN)
        listView = layout.findViewById<ListView>(R.id.LV_MAIN)
        listView.setScrollingCacheEnabled(false)
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setView(layout)
        builder.setTitle(R.string.pref_holiday)
        builder.setIcon(null)
        builder.setPositiveButton(
            R.string.str_update,
            null
        )
        val dialog = builder.create()
        // Touches outside the dialog do not cancel it, so onCancel is reached only through back or
        // an explicit cancel.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(DialogShowListener(dialog, this, 1))
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        if (resultPending) {
            // Without a tag there is no result key, so nothing is posted. The bundle is empty, so
            // listeners learn only that a fetch succeeded before the cancel.
            val k: String = tag ?: return

            val data = Bundle()
            parentFragmentManager.setFragmentResult(k, data)
        }
    }
}
