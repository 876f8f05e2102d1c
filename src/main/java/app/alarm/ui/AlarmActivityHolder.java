/*
 * Holds one final reference to an ActivityAlarm, set once in the constructor.
 */
package app.alarm.ui;

import net.raltatia.talking_alarm.ui.ActivityAlarm;

public final class AlarmActivityHolder {
    public final ActivityAlarm activity;

    public AlarmActivityHolder(ActivityAlarm activityAlarm) {
        this.activity = activityAlarm;
    }
}
