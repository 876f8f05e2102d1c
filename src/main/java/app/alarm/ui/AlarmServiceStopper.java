/*
 * A two-argument suspend lambda that asks the activity's alarm service to finish. invoke builds a
 * fresh copy through create, bound to the given continuation, and runs its body at once with Unit;
 * the body rethrows a failed resume value, then calls finishService(false) on alarmService if it
 * is set.
 */
package app.alarm.ui;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import net.raltatia.talking_alarm.service.ServiceAlarm;
import net.raltatia.talking_alarm.ui.ActivityAlarm;

public final class AlarmServiceStopper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityAlarm activity;

    public AlarmServiceStopper(ActivityAlarm activityAlarm, Continuation continuation) {
        super(2, continuation);
        this.activity = activityAlarm;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AlarmServiceStopper(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AlarmServiceStopper) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceAlarm serviceAlarm = this.activity.alarmService;
        if (serviceAlarm != null) {
            serviceAlarm.finishService(false);
            return Unit.INSTANCE;
        }
        // With no service set, nothing is stopped and null is returned instead of Unit.
        return null;
    }
}
