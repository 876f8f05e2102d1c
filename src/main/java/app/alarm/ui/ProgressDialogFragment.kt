/*
 * Shows a Material dialog whose message comes from the fragment's arguments. onCreateDialog reads
 * "message" and "cancelable", which fall back to empty text and false. Outside touches are turned
 * off as a way to close it. Cancelling posts an empty fragment result under the fragment's tag, so
 * a caller listening on that tag learns of the cancel.
 */
package app.alarm.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.raltatia.talking_alarm.R

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val factory = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = factory.inflate(R.layout.dialog_progress, activity.findViewById<View>(R.id.dialog_root) as ViewGroup?)
        // requireArguments throws if no arguments were set, so build this fragment through
        // newInstance or supply a bundle.
        val hash = requireArguments()

        // Overwrite tv_message
        (layout.findViewById<View>(R.id.tv_message) as TextView).text = hash.getString("message", "")
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
        dialogBuilder.setView(layout)
        val dialog = dialogBuilder.create()
        dialog.setCancelable(hash.getBoolean("cancelable", false))
        // Setup Cancelable
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Reports cancellation with an empty bundle, and only when the tag is non-null.
        if (tag != null) {
            val fragmentManager = parentFragmentManager
            val bundle = Bundle()
            fragmentManager.setFragmentResult(tag!!, bundle)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** Builds the dialog with its "message" argument; it is not cancelable. */
        @JvmStatic
        fun newInstance(message: String): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            // Only "message" is stored, so onCreateDialog falls back to false for "cancelable".
            fragment.arguments = Bundle().apply {
                putString("message", message)
            }
            return fragment
        }
    }
}
