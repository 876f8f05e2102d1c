package app.alarm.ui

import android.widget.Filter
import net.raltatia.talking_alarm.model.DataTemplate

/**
 * Keeps the templates whose text contains the keyword, ignoring case. A blank keyword shows every
 * template again.
 */
class KeywordFilter(private val adapter: TemplateAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val keyword = constraint?.toString()?.trim().orEmpty()
        // Without a keyword the adapter shows items itself, so removeItem sees one list.
        val list = if (keyword.isBlank()) adapter.items
        else adapter.items.filter { it.alarmText.contains(keyword, ignoreCase = true) }.toMutableList()
        return FilterResults().apply {
            values = list
            count = list.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        adapter.filteredItems = results.values as MutableList<DataTemplate>
        // Positions and the keyword changed, so every cached highlight is stale.
        adapter.spanCache.clear()
        adapter.notifyDataSetChanged()
    }
}
