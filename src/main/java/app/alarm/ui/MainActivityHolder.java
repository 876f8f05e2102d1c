/*
 * Holds one final reference to an ActivityMain, set once in the constructor.
 */
package app.alarm.ui;

import net.raltatia.talking_alarm.ui.ActivityMain;

public final class MainActivityHolder {
    public final ActivityMain activity;

    public MainActivityHolder(ActivityMain activityMain) {
        this.activity = activityMain;
    }
}
