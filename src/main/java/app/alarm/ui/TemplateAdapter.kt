/*
 * List adapter for alarm text templates that renders each text as HTML and highlights the owner's
 * current search keyword. items holds every template, while filteredItems is what the list shows.
 * getCount, getItem and getView read only filteredItems, and spanCache keeps each row's styled
 * text by position.
 */
package app.alarm.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import java.util.regex.Pattern
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataTemplate
import app.alarm.ui.ClickHighlightSpan as KeywordHighlightSpan

class TemplateAdapter(
    val owner: InputDialogFragment,
    context: FragmentActivity,
    val items: MutableList<DataTemplate>
) : ArrayAdapter<DataTemplate>(context, R.layout.row_template, items), Filterable {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val layoutId: Int = R.layout.row_template
    var filteredItems: MutableList<DataTemplate> = items
    val spanCache = SparseArray<Spannable>()

    /**
     * Positions shift after a removal, so the whole span cache is dropped. The template is looked
     * up in the full list by recno, and only the first match is removed.
     */
    fun removeItem(position: Int) {
        spanCache.clear()
        val recno = filteredItems[position].recno
        for (i in items.indices) {
            if (items[i].recno == recno) {
                items.removeAt(i)
                break
            }
        }
        // != compares contents. When filteredItems is the very list just shortened, the second
        // removal is skipped, so no neighbouring row is lost.
        if (items != filteredItems) {
            filteredItems.removeAt(position)
        }
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return KeywordFilter(this)
    }

    override fun getItem(position: Int): DataTemplate {
        return filteredItems[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var view = view
        val holder: AlarmTextHolder
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false)
            holder = AlarmTextHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as AlarmTextHolder
        }
        val item = filteredItems[position]
        var spannable = spanCache.get(position)
        if (spannable == null) {
            val src = item.alarmText
                .replace(Regex("\n"), "<br/>")
            var html: Spanned = HtmlCompat.fromHtml(src, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val text = SpannableString(html)
            spannable = text
            // The trimmed keyword is quoted, so regex characters match literally, and it is
            // compared case-insensitively. For keyword wake in "Wake up.", newline, "Wake!", spans
            // cover offsets 0 to 4 and 9 to 13.
            if (!owner.input.getText().toString().trim().isBlank()) {
                // キーワードに一致する箇所を強調表示する
                val matcher = Pattern.compile(
                    Pattern.quote(owner.input.getText().toString().trim()),
                    Pattern.CASE_INSENSITIVE
                ).matcher(html)
                while (matcher.find()) {
                    text.setSpan(KeywordHighlightSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Styled text is built once per position and reused until removeItem clears the cache.
            spanCache.put(position, spannable)
        }
        holder.alarmTextView.setText(spannable, TextView.BufferType.SPANNABLE)
        return view
    }
}
