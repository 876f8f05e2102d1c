/*
 * Carries the saved state of one suspended ActivityAlarm.playSnooze call: when resumed, it stores
 * the incoming value in result, sets the sign bit of label while keeping its lower bits, and calls
 * playSnooze again with itself as the continuation.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.raltatia.talking_alarm.ui.ActivityAlarm;

public final class AlarmActivityContinuation extends ContinuationImpl {
    public ActivityAlarm activity;
    public Object result;
    public int label;
    public final ActivityAlarm this$0;
    public AlarmActivityContinuation(ActivityAlarm activityAlarm, Continuation continuation) {
        super(continuation);
        this.this$0 = activityAlarm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this$0.playSnooze(this$0, this);
    }
}
