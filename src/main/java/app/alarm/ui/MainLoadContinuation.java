/*
 * Holds the suspend state of ActivityMain.reloadAlarms. On each resume it records the value in
 * result, sets label's sign bit, and calls reloadAlarms again with the fixed arguments false and
 * null plus this object, whose savedMain and savedAlarm fields persist between suspensions.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityMain;

public final class MainLoadContinuation extends ContinuationImpl {

  public int label;
  public ActivityMain savedMain;
  public Object result;
  public DataAlarm savedAlarm;
  public final ActivityMain main;

  public MainLoadContinuation(ActivityMain mainActivity, Continuation continuation) {
    super(continuation);
    main = mainActivity;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return ActivityMain.reloadAlarms(main,
            false,
            null, this);
  }
}
