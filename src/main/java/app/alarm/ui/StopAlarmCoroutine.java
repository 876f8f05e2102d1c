package app.alarm.ui;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.raltatia.talking_alarm.service.ServiceAlarm;
import net.raltatia.talking_alarm.ui.ActivityAlarm;

/**
 * Keeps only the activity. Each copy from create reads alarmService when it runs, not when the copy
 * is built.
 */
public final class StopAlarmCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityAlarm activity;
    
    public StopAlarmCoroutine(ActivityAlarm activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StopAlarmCoroutine(this.activity, completion);
    }
    
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((StopAlarmCoroutine) create(scope, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // Without a bound service, this returns null and nothing is snoozed or finished. Otherwise
        // snoozeAndFinish is always called with false.
        ServiceAlarm serviceAlarm = this.activity.alarmService;
        
        if (serviceAlarm != null) {
            serviceAlarm.snoozeAndFinish(false);
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }
}
