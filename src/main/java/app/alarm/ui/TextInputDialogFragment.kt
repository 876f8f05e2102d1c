/*
 * Shows a Material dialog for editing one line of text, seeded from the "dialog_title", "text" and
 * "empty_check" arguments. The OK button and the keyboard's editor action both go through submit.
 * submit validates the input, posts the trimmed text as a fragment result under the fragment's
 * tag, and dismisses the dialog. The Cancel button and back press go through confirmCancel, which
 * asks for confirmation only when the text differs from the starting value.
 */
package app.alarm.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.raltatia.talking_alarm.R

class TextInputDialogFragment : DialogFragment() {
    private lateinit var activity: FragmentActivity
    private lateinit var editText: EditText
    private lateinit var dialogTitle: String
    private lateinit var text: String
    private var emptyCheck = false

    /** The text field, for the show listener that focuses it. */
    val editValue: EditText
        get() = editText
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity = requireActivity()
        val factory = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = factory.inflate(R.layout.dialog_text, activity.findViewById<View>(R.id.dialog_root) as ViewGroup?)
        val hash = requireArguments()
        dialogTitle = hash.getString("dialog_title", "")!!
        text = hash.getString("text", "")!!
        emptyCheck = hash.getBoolean("empty_check")
        val edittext = layout.findViewById<View>(R.id.ET_VALUE) as EditText
        edittext.setText(text)
        edittext.setSelection(text.length)
        // Any editor action, not only Done, submits the text, and returning true consumes the
        // action.
        edittext.setOnEditorActionListener { textView: TextView?, i: Int, keyEvent: KeyEvent? -> submit(); true }
        editText = edittext
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
        dialogBuilder.setView(layout)
        dialogBuilder.setTitle(dialogTitle)
        dialogBuilder.setPositiveButton(R.string.str_ok, null)
        dialogBuilder.setNegativeButton(R.string.str_cancel, null)
        val dialog = dialogBuilder.create()
        // Setup Cancelable
        dialog.setCanceledOnTouchOutside(false)

        // To override default actions for the button press
        dialog.setOnShowListener {
            // The buttons are rewired after showing because the builder's listeners always dismiss
            // the dialog. Replacing the click listeners lets submit keep it open when validation
            // fails. button1 is the positive button and button2 the negative.
            dialog.findViewById<View>(android.R.id.button2)
                ?.setOnClickListener { confirmCancel() }
            dialog.findViewById<View>(android.R.id.button1)
                ?.setOnClickListener { submit() }
        }

        // Override Back Key
        dialog.setOnKeyListener { dialog1: DialogInterface?, i: Int, keyEvent: KeyEvent? ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent!!.action == KeyEvent.ACTION_UP) {
                // Acting only on ACTION_UP handles each press once, and returning true stops the
                // default back-press cancel.
                confirmCancel()
                return@setOnKeyListener true
            }
            false
        }
        return dialog
    }

    fun submit() {
        // With empty_check, whitespace-only input such as "   " is rejected. A toast names the
        // field, focus returns to the input, and the dialog stays open.
        if (emptyCheck) {
            if (editText.text.toString().trim().isBlank()) {
                val message = String.format(getString(R.string.msg_is_blank), dialogTitle)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                editText.requestFocus()
                return
            }
        }
        // A null tag skips the result, but the dialog is still dismissed.
        if (tag != null) {
            val fragmentManager = parentFragmentManager
            val bundle = Bundle()
            bundle.putString("text", editText.text.toString().trim())
            fragmentManager.setFragmentResult(tag!!, bundle)
        }
        dismiss()
    }

    fun confirmCancel() {
        // The raw text is compared without trimming. Starting from "abc", typing "abc " counts as
        // an edit and shows the confirmation.
        val value = editText.text.toString()
        if (value == text) {
            val dialog = dialog
            dialog?.cancel()
        } else {
            val dialogBuilder = MaterialAlertDialogBuilder(activity)
            dialogBuilder.setMessage(R.string.msg_close)
            dialogBuilder.setNegativeButton(R.string.str_cancel, null)
            // Only OK cancels the input dialog. The negative button just closes this prompt and
            // leaves the edit in place.
            dialogBuilder.setPositiveButton(R.string.str_ok, DialogInterface.OnClickListener { dialog1: DialogInterface?, `when`: Int ->
                val dialog = dialog
                dialog?.cancel()
            })
            dialogBuilder.show()
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
