/*
 * Saved state for a suspended ActivityMain.loadTtsPrefs call; on resume it records the incoming
 * value in result, sets the sign bit of label and calls the static loadTtsPrefs again with the
 * activity and itself.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.raltatia.talking_alarm.ui.ActivityMain;

public final class MainActivityContinuation extends ContinuationImpl {
    public ActivityMain activity;
    public Object result;
    public int label;
    public final ActivityMain this$0;
    public MainActivityContinuation(ActivityMain activityAlarm, Continuation continuation) {
        super(continuation);
        this.this$0 = activityAlarm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return ActivityMain.loadTtsPrefs(this$0, this);
    }
}
