package app.alarm.ui;

import com.google.android.gms.internal.ads.yd1;

import net.raltatia.talking_alarm.service.ServiceAlarm;
import net.raltatia.talking_alarm.ui.ActivityAlarm;

/**
 * Keeps only the activity. Each copy made by b reads alarmService when i runs, not when the copy
 * is built.
 */
public final class StopAlarmCoroutine extends m5.g_2 implements r5.p_2 {
    public final ActivityAlarm activity;
    
    public StopAlarmCoroutine(ActivityAlarm activity, k5.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }
    
    @Override
    public final k5.e_2 b(Object value, k5.e_2 completion) {
        return new StopAlarmCoroutine(this.activity, completion);
    }
    
    @Override
    public final Object g(Object scope, Object value) {
        return ((StopAlarmCoroutine) b((a6.t_2) scope, (k5.e_2) value)).i(h5.g_2.a);
    }
    
    @Override
    public final Object i(Object value) {
        l5.a_2 suspendReturn = l5.a_2.COROUTINE_SUSPENDED;
        yd1.z(value);
        // Without a bound service, i returns null and nothing is snoozed or finished. Otherwise
        // snoozeAndFinish is always called with false.
        ServiceAlarm serviceAlarm = this.activity.alarmService;
        
        if (serviceAlarm != null) {
            serviceAlarm.snoozeAndFinish(false);
            return h5.g_2.a;
        } else {
            return null;
        }
    }
}
