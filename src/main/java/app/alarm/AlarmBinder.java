/*
 * Holds the ServiceAlarm instance this binder was created with, and hands it to whoever binds.
 */
package app.alarm;

import android.os.Binder;

import net.raltatia.talking_alarm.service.ServiceAlarm;

public final class AlarmBinder extends Binder {
    public final ServiceAlarm service;

    public AlarmBinder(ServiceAlarm serviceAlarm) {
        this.service = serviceAlarm;
    }
}
