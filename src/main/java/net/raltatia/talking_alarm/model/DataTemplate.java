/*
 * Pairs a record number with an alarm text in a small mutable value. It is compared and hashed on
 * both fields, and both start non-null so hashing works before any setter runs.
 */
package net.raltatia.talking_alarm.model;

import com.google.android.gms.internal.ads.fi1;

public final class DataTemplate {

    private int recno = 0;

    private String alarmText = "";

    public final String getAlarmText() {
        return alarmText;
    }

    public final int getRecno() {
        return recno;
    }

    public final void setAlarmText(String alarmText) {
        this.alarmText = alarmText;
    }

    public final void setRecno(int recno) {
        this.recno = recno;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataTemplate)) return false;
        DataTemplate template = (DataTemplate) other;

        if (recno != template.recno) return false;
        if (!fi1.c(alarmText, template.alarmText)) return false;

        return true;
    }

    /**
     * Example: recno 3 with alarmText "a" gives 3, then 3*31+97 = 190. Any two templates that are
     * equal under equals reach the same result.
     */
    @Override
    public final int hashCode() {
        int result = 0;

        result = result * 31 + Integer.hashCode(recno);
        result = result * 31 + alarmText.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        return "DataTemplate(recno=" + recno + ", alarmText=" + alarmText + ")";
    }

}
