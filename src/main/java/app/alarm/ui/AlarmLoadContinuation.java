/*
 * Carries the suspend state for ActivityAlarm.playAlarm. Each resume stores the incoming value in
 * result, sets the sign bit of label, and calls playAlarm again with this object, whose label,
 * savedAlarm and result fields persist between suspensions.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.raltatia.talking_alarm.ui.ActivityAlarm;

public final class AlarmLoadContinuation extends ContinuationImpl {

  public int label;
  public ActivityAlarm savedAlarm;
  public Object result;

  public final ActivityAlarm alarm;

  public AlarmLoadContinuation(ActivityAlarm activityAlarm, Continuation continuation) {
    super(continuation);
    alarm = activityAlarm;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;

    return alarm.playAlarm(alarm, this);
  }
}
