/*
 * Adapts one list to a ListView in one of two display modes chosen by mode. Mode 0 treats every
 * element as DataCalendar and shows its calendar and account names; any other mode treats elements
 * as DataTts and shows an icon and an app name. Rows are reused through convertView, and each row
 * keeps a view holder in its tag so later binds skip the view lookups.
 */
package app.alarm.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import net.raltatia.talking_alarm.model.DataCalendar
import net.raltatia.talking_alarm.model.DataTts

class ItemListAdapter(context: FragmentActivity, private val layoutResource: Int, private val data: MutableList<Any>, private val mode: Int) : ArrayAdapter<Any>(context, layoutResource, data) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        // The mode decides the cast, so an element of the other type throws ClassCastException
        // here.
        return when (mode) {
            0 -> data[position] as DataCalendar
            else -> data[position] as DataTts
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val view = if(convertView != null) convertView else {
                    val row = inflater.inflate(layoutResource, parent, false)
                    row.tag = CalendarViewHolder(row)
                    row
                }
                // Only this branch sets a row's tag, so a reused convertView is expected to
                // already carry a CalendarViewHolder.
                val holder = view.tag as CalendarViewHolder
                val item = data[position] as DataCalendar
                holder.calendarName.text = item.calendarName
                holder.accountName.text = item.accountName
                return view
            }
            else -> {
                val view = if(convertView != null) convertView else {
                    val row = inflater.inflate(layoutResource, parent, false)
                    row.tag = AlarmItemViewHolder(row)
                    row
                }
                val holder = view.tag as AlarmItemViewHolder
                val item = data[position] as DataTts
                holder.icon.setImageDrawable(item.icon)
                holder.name.text = item.appName
                return view
            }
        }
    }
}
