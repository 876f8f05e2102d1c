package app.alarm.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import net.raltatia.talking_alarm.R

class IconListAdapter(context: Context, list: List<CharSequence>, val iconIds: List<Number>?) : ArrayAdapter<CharSequence>(context, R.layout.mtrl_alert_select_dialog_item, list) {
    /**
     * 12dp converted to pixels and truncated; at density 2.0 this is 24.
     */
    val iconPadding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: TextViewHolder
        // New rows store their holder in the tag; recycled rows read it back.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mtrl_alert_select_dialog_item, parent, false)
            viewHolder = TextViewHolder()
            viewHolder.label = view.findViewById(android.R.id.text1)
            view.tag = viewHolder
        }
        else {
            view = convertView
            viewHolder = view.tag as TextViewHolder
        }
        val item = getItem(position)
        with (viewHolder.label) {
            text = item
            // An icon is set only if iconIds has an entry for this position; a null or shorter
            // list leaves the row text-only, also when it is a recycled row that showed an icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            iconIds?.run {
                if (size > position) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(this[position].toInt(), 0, 0, 0)
                    compoundDrawablePadding = iconPadding
                }
            }
        }
        return view
    }
}
