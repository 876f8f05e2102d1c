/*
 * Runs TalkingAlarmUtils.loadTtsEngines for an ActivityMain as a coroutine body, and the result of
 * that call, not Unit, is what invokeSuspend returns.
 */
package app.alarm.ui;

import kotlin.ResultKt;

import app.util.TalkingAlarmUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Keeps only the activity, so create can build a fresh copy for each run.
 */
public final class MainActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    
    public MainActivityCoroutine(ActivityMain activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }
    
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MainActivityCoroutine(this.activity, continuation);
    }
    
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation, runs it at once with Unit, and
        // passes back whatever invokeSuspend returns.
        return ((MainActivityCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed resumption value is rethrown before any engines are loaded.
        ResultKt.throwOnFailure(value);
        return TalkingAlarmUtils.loadTtsEngines(this.activity);
    }
}
