/*
 * Click handler that swaps a plain text view for the owner's search input and back, moving focus
 * and the keyboard with it.
 */
package app.alarm.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import net.raltatia.talking_alarm.R

class SearchToggleListener(
    private val toggleView: TextView,
    private val owner: InputDialogFragment,
    private val toggleButton: ImageButton
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (toggleView.getVisibility() == View.VISIBLE) {
            toggleView.setVisibility(View.GONE)
            owner.input.setVisibility(View.VISIBLE)
            toggleButton.setImageResource(R.drawable.ic_action_close)
            owner.input.requestFocus()
            // From API 30 the input's window insets controller shows the keyboard; it is null
            // while the view is detached, and then nothing is shown. Older versions use
            // InputMethodManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = owner.input.getWindowInsetsController()
                controller?.show(WindowInsets.Type.ime())
            } else {
                val imm = owner.input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(owner.input, 0)
            }
        } else {
            toggleView.setVisibility(View.VISIBLE)
            owner.input.setVisibility(View.GONE)
            toggleButton.setImageResource(R.drawable.ic_action_search)
            // Clearing the text on close means the next open starts with an empty keyword. The
            // keyboard is hidden through the input's window token.
            owner.input.setText("")
            val imm = owner.input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(owner.input.windowToken, 0)
        }
    }
}
