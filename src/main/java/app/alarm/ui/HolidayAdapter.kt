/*
 * Adapts a list of DataHoliday entries to row_holiday rows for a list view. An entry whose day is
 * 0 is drawn as a year header; any other entry shows a date with its weekday and the holiday
 * title. Rows are recycled by keeping an AlarmRowHolder in each view's tag, and one Calendar and
 * one SimpleDateFormat are reused on every getView call instead of being created per row.
 */
package app.alarm.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataHoliday
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

//
// 祝日リストアダプター
//
class HolidayAdapter(activity: FragmentActivity, private val holidays: List<DataHoliday>) : ArrayAdapter<DataHoliday>(activity, R.layout.row_holiday, holidays) {

	// 呼び出しインフレータ
	private val inflater: LayoutInflater = LayoutInflater.from(activity)

	// レイアウト
	private val layoutId = R.layout.row_holiday

	// カレンダー
	private val calendar = Calendar.getInstance()

	// 画面で使う日付形式
	@SuppressLint("SimpleDateFormat")
	private val dayOfWeekFormat = SimpleDateFormat("yyyy年MM月dd日(E)", Locale.JAPAN)

	//
	// getCount
	//     件数
	//
	override fun getCount(): Int {
		// Count and item lookup read the same holidays list given to the ArrayAdapter constructor.
		return holidays.size
	}

	//
	// getItem
	//     特定アイテム取得
	//
	//     position
	//         Int           表示位置
	//
	override fun getItem(position: Int): DataHoliday {
		return holidays[position]
	}

	//
	// getView
	//     表示
	//
	//     position
	//         Int           表示位置
	//     convertView
	//         View          表示アイテム
	//     parent
	//         ViewGroup     親要素
	//     結果
	//         View          表示アイテム
	//
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val convertView2: View?
		val holder: AlarmRowHolder
		// A new row is inflated with attachToRoot false and gets its holder stored in the tag; a
		// recycled row must already carry an AlarmRowHolder tag or the cast below throws.
		if (convertView == null) {
			convertView2 = inflater.inflate(layoutId, parent, false)
			holder = AlarmRowHolder(convertView2)
			convertView2.tag = holder
		} else {
			convertView2 = convertView
			holder = convertView.tag as AlarmRowHolder
		}

		val holiday = holidays[position]
		val day = holiday.day

		// 休日
		val titleView = holder.titleView

		// 日付
		val dayView = holder.dayView

		// 年
		val headerView = holder.headerView

		// 年の場合
		if (day == 0) {
			headerView.text = "${holiday.year}年"
			headerView.visibility = View.VISIBLE
			dayView.visibility = View.GONE
			titleView.visibility = View.GONE
		} else {
			val month = holiday.month
			val year = holiday.year
			// Only year, month and day are overwritten on the shared calendar; Calendar.MONTH
			// counts from 0, so the stored month value is used as-is, with 0 meaning January.
			calendar[Calendar.YEAR] = year
			calendar[Calendar.MONTH] = month
			calendar[Calendar.DAY_OF_MONTH] = day

			// With Locale.JAPAN the pattern gives the four-digit year, two-digit month and day
			// with their kanji, then the Japanese weekday abbreviation in parentheses.
			dayView.text = dayOfWeekFormat.format(calendar.time)
			titleView.text = holiday.title

			// Both branches set all three visibilities because a recycled row may come from the
			// other kind of entry.
			headerView.visibility = View.GONE
			dayView.visibility = View.VISIBLE
			titleView.visibility = View.VISIBLE
		}

		// convertView2 is assigned in both branches above, so the !! cannot fail here.
		return convertView2!!
	}
}
