/*
 * Looks up the calendar-name and account-name views of one calendar row once, in the constructor,
 * and keeps them as final TextView fields; a view of another type under either id fails here with
 * ClassCastException.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

public final class CalendarViewHolder {
    public final TextView accountName;
    public final TextView calendarName;
    public CalendarViewHolder(View view) {
        fi1.g(view, "convertView");
        View calendarNameView = view.findViewById(R.id.TV_CALENDAR_NAME);
        fi1.f(calendarNameView, "findViewById(...)");
        this.calendarName = (TextView) calendarNameView;
        View accountNameView = view.findViewById(R.id.TV_ACCOUNT_NAME);
        fi1.f(accountNameView, "findViewById(...)");
        this.accountName = (TextView) accountNameView;
    }
}
