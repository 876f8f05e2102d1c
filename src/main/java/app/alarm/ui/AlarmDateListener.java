/*
 * Stores a date picked in a DatePickerDialog into the edited alarm, using week1 to week3 for year,
 * month and day and overwriting week4 to week7. It then refreshes the edit screen's week and
 * every-few-days summaries.
 */
package app.alarm.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;

public final class AlarmDateListener implements DatePickerDialog.OnDateSetListener {

	public final ActivityEdit activity;

	public AlarmDateListener(ActivityEdit activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		ActivityEdit editActivity = activity;
		fi1.g(editActivity, "this$0");
		DataAlarm dataAlarm = editActivity.dataAlarm;
		if (dataAlarm == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		dataAlarm.setWeek1(year);
		DataAlarm dataAlarm2 = editActivity.dataAlarm;
		if (dataAlarm2 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		// The picker's month is zero-based, so March arrives as 2 and is stored unchanged.
		dataAlarm2.setWeek2(month);
		DataAlarm dataAlarm3 = editActivity.dataAlarm;
		if (dataAlarm3 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		dataAlarm3.setWeek3(dayOfMonth);
		DataAlarm dataAlarm4 = editActivity.dataAlarm;
		if (dataAlarm4 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		// The remaining fields are reset, week4 to week6 to 0 and week7 to 9, so values left from
		// an earlier setting are overwritten.
		dataAlarm4.setWeek4(0);
		DataAlarm dataAlarm5 = editActivity.dataAlarm;
		if (dataAlarm5 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		dataAlarm5.setWeek5(0);
		DataAlarm dataAlarm6 = editActivity.dataAlarm;
		if (dataAlarm6 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		dataAlarm6.setWeek6(0);
		DataAlarm dataAlarm7 = editActivity.dataAlarm;
		if (dataAlarm7 == null) {
			fi1.s("mDataAlarm");
			throw null;
		}
		dataAlarm7.setWeek7(9);
		// Both summaries are refreshed only after all seven fields are set, so they read the
		// complete new values.
		editActivity.updateWeekSummary();
		editActivity.updateEveryFewDaysSummary();
	}
}
