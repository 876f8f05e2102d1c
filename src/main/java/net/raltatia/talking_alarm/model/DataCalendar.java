/*
 * Holds a calendar's id, display name and account name as three strings. Instances can be passed
 * through Android Parcels and are compared by value. writeToParcel and CREATOR must handle the
 * strings in constructor order (id, name, account), because the parcel stores them by position
 * only. equals and hashCode use all three fields in that same order, so equal objects hash alike.
 */
package net.raltatia.talking_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.fi1;

public final class DataCalendar implements Parcelable {

    private String calendarId;
    private String calendarName;
    private String accountName;

    /**
     * All three strings take part in equality and hashing, and hashCode calls methods on each of
     * them.
     */
    public DataCalendar(String calendarId, String calendarName, String accountName) {
        fi1.g(calendarId, "calendarId");
        fi1.g(calendarName, "calendarName");
        fi1.g(accountName, "accountName");
        this.calendarId = calendarId;
        this.calendarName = calendarName;
        this.accountName = accountName;
    }

    /**
     * A blank calendar with all three strings set to "".
     */
    public DataCalendar() {
        this("","","");
    }

    public final String getAccountName() {
        return accountName;
    }

    public final String getCalendarId() {
        return calendarId;
    }

    public final String getCalendarName() {
        return calendarName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Returns false as soon as one of the three strings differs, checking id, then name, then
     * account. A null or non-DataCalendar argument fails the instanceof check.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof DataCalendar)) return false;
        DataCalendar calendar = (DataCalendar) other;

        if (!fi1.c(calendarId, calendar.calendarId)) return false;
        if (!fi1.c(calendarName, calendar.calendarName)) return false;
        if (!fi1.c(accountName, calendar.accountName)) return false;

        return true;
    }


    public final void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public final void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    /**
     * Example: id "a", name "b", account "c" gives 97, then 97*31+98 = 3105, then 3105*31+99 =
     * 96354.
     */
    @Override
    public final int hashCode() {
        int result = 0;
        result = result * 31 + this.calendarId.hashCode();
        result = result * 31 + calendarName.hashCode();
        result = result * 31 + accountName.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "DataCalendar(" +
            "calendarId=" + calendarId + ", " +
            "calendarName=" + calendarName + ", " +
            "accountName=" + accountName + ")";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        fi1.g(out, "out");

        out.writeString(calendarId);
        out.writeString(calendarName);
        out.writeString(accountName);
    }

    public static final Creator<DataCalendar> CREATOR = new Creator<DataCalendar>() {
        @Override
        public DataCalendar createFromParcel(Parcel parcel) {
            fi1.g(parcel, "parcel");
            // Argument evaluation runs left to right, so the three reads return id, name and
            // account, matching the order writeToParcel wrote them.
            return new DataCalendar(parcel.readString(),
                                parcel.readString(),
                                parcel.readString());
        }

        @Override
        public DataCalendar[] newArray(int size) {
            return new DataCalendar[size];
        }
    };

}
