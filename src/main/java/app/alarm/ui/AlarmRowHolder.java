/*
 * Caches the header, day and title TextViews of one alarm list row, looked up once by id from the
 * inflated row view and kept in final fields, so later use of the row needs no repeated lookups.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

public final class AlarmRowHolder {
    public final TextView headerView;
    public final TextView dayView;
    public final TextView titleView;

    public AlarmRowHolder(View view) {
        fi1.g(view, "convertView");
        View findViewById = view.findViewById(R.id.TV_HEADER);
        fi1.f(findViewById, "findViewById(...)");
        this.headerView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.TV_DAY);
        fi1.f(findViewById2, "findViewById(...)");
        this.dayView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.TV_TITLE);
        fi1.f(findViewById3, "findViewById(...)");
        this.titleView = (TextView) findViewById3;
    }
}
