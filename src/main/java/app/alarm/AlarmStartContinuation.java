/*
 * Carries the state of a suspended playAlarmSuspend call on ServiceAlarm. When the coroutine
 * resumes, invokeSuspend records the result and calls back into that same function with this
 * object, so the function can pick up where it stopped.
 */
package app.alarm;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.service.ServiceAlarm;

public final class AlarmStartContinuation extends ContinuationImpl {
    public ServiceAlarm alarmService;
    public DataAlarm alarm;
    public final ServiceAlarm owner;
    public int label;
    public Object result;

    public AlarmStartContinuation(ServiceAlarm serviceAlarm, Continuation continuation) {
        super(continuation);
        this.owner = serviceAlarm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // The same alarm the function stored before suspending is passed back in on resumption.
        return this.owner.playAlarmSuspend(this.alarm, this);
    }
}
