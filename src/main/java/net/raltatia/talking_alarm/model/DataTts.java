/*
 * Holds a package name, an activity name, an app name and an icon Drawable for one entry. All four
 * fields take part in equals, hashCode and toString. The strings start as "" and the icon as null,
 * so a newly built instance can be compared and hashed before any setter runs.
 */
package net.raltatia.talking_alarm.model;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.fi1;

public final class DataTts {

    private String packageName = "";
    private String activityName = "";
    private String appName = "";
    private Drawable icon = null;

    public final String getActivityName() {
        return activityName;
    }

    public final String getAppName() {
        return appName;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Checks package, activity, app name and then icon, and returns false at the first difference.
     * The icon is part of equality, so entries with the same three strings can still be unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataTts)) return false;
        DataTts tts = (DataTts) other;

        if (!fi1.c(packageName, tts.packageName)) return false;
        if (!fi1.c(activityName, tts.activityName)) return false;
        if (!fi1.c(appName, tts.appName)) return false;
        if (!fi1.c(icon, tts.icon)) return false;

        return true;
    }

    public final void setAppName(String appName) {
        fi1.g(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The three strings are dereferenced and must be non-null. A null icon adds 0.
     */
    @Override
    public final int hashCode() {
        int result = 0;

        result = result * 31 + packageName.hashCode();
        result = result * 31 + activityName.hashCode();
        result = result * 31 + appName.hashCode();
        result = result * 31 + ( icon != null ? icon.hashCode() : 0 );


        return result;
    }

    @Override
    public final String toString() {
        // The icon is appended through its own toString, or as "null" when no icon is set.
        return "DataTts(packageName=" + packageName + ", activityName=" + activityName + ", appName=" + appName + ", icon=" + icon + ")";
    }

}
