/*
 * Describes one holiday as year, month, day and title in a plain mutable value with no Parcel
 * support. equals and hashCode both use all four fields in the same order, so instances can serve
 * as set members or map keys as long as they are not changed after being added.
 */
package net.raltatia.talking_alarm.model;

import com.google.android.gms.internal.ads.fi1;

public final class DataHoliday {
    private int year;
    private int month;
    private int day;
    private String title;

    /**
     * Starts with zero date parts and title "". hashCode can run right away because title is
     * non-null.
     */
    public DataHoliday() {
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.title = "";
    }

    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

    public final String getTitle() {
        return title;
    }

    public final int getYear() {
        return year;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataHoliday)) return false;
        DataHoliday holiday = (DataHoliday) other;

        if (year != holiday.year) return false;
        if (month != holiday.month) return false;
        if (day != holiday.day) return false;
        if (!fi1.c(title, holiday.title)) return false;

        return true;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    /**
     * Example: year 1, month 2, day 3, title "a" gives 1, then 33, then 33*31+3 = 1026, then
     * 1026*31+97 = 31903.
     */
    @Override
    public final int hashCode() {
        int result = 0;
        result = result * 31 + Integer.hashCode(year);
        result = result * 31 + month;
        result = result * 31 + day;
        result = result * 31 + title.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "DataHoliday(year=" + year + ", month=" + month + ", day=" + day + ", title=" + title + ")";
    }
}
