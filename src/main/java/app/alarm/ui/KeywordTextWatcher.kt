package app.alarm.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Filters the template list each time the search keyword changes.
 */
class KeywordTextWatcher(private val owner: InputDialogFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        owner.mAdapter.filter.filter(s)
    }
}
