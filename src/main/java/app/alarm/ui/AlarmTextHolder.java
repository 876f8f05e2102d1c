/*
 * Holds the alarm text TextView of one list row, found once by id in the given row view and kept
 * in a final field.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

public final class AlarmTextHolder {
    public final TextView alarmTextView;

    public AlarmTextHolder(View view) {
        fi1.g(view, "convertView");
        View findViewById = view.findViewById(R.id.TV_ALARM_TEXT);
        fi1.f(findViewById, "findViewById(...)");
        this.alarmTextView = (TextView) findViewById;
    }
}
