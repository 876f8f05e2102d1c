/*
 * Receives the time chosen in a TimePickerDialog and writes it into the edit screen's DataAlarm,
 * then refreshes the time summary from the new values.
 */
package app.alarm.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;

public final class EditTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ActivityEdit activity;

    public EditTimeSetListener(ActivityEdit activityEdit) {
        this.activity = activityEdit;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        ActivityEdit activityEdit = this.activity;
        fi1.g(activityEdit, "this$0");
        DataAlarm dataAlarm = activityEdit.dataAlarm;
        if (dataAlarm == null) {
            fi1.s("mDataAlarm");
            throw null;
        }
        dataAlarm.setHour(i);
        DataAlarm dataAlarm2 = activityEdit.dataAlarm;
        if (dataAlarm2 == null) {
            fi1.s("mDataAlarm");
            throw null;
        }
        dataAlarm2.setMinute(i2);
        activityEdit.updateTimeSummary();
    }
}
