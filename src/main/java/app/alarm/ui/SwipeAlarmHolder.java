/*
 * Pairs a SwipeButton with an ActivityAlarm, both fixed at construction, and carries the Marker
 * type; it has no behaviour of its own.
 */
package app.alarm.ui;

import net.raltatia.talking_alarm.ui.ActivityAlarm;
import net.raltatia.talking_alarm.ui.SwipeButton;

public final class SwipeAlarmHolder implements Marker {
    public final ActivityAlarm activity;
    public final SwipeButton swipeButton;

    public SwipeAlarmHolder(SwipeButton swipeButton, ActivityAlarm activityAlarm) {
        this.swipeButton = swipeButton;
        this.activity = activityAlarm;
    }
}
