/*
 * Suspend lambda that reschedules every alarm for the context it was built with, by calling
 * TalkingAlarmUtils.rescheduleAllAlarms. create clones the task onto a new continuation, and
 * invoke runs the clone's body at once with Unit and returns Unit, so nothing suspends between the
 * call and the rescheduling.
 */
package alarm.task;

import android.content.Context;

import app.util.TalkingAlarmUtils;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.Operation;

public final class StartupTask extends SuspendLambda implements Operation
{
    public final Context context;

    /**
     * コンストラクタです。
     *
     * @param context   起動コンテクスト
     * @param continuation   次のコルーチン
     */
    public StartupTask(final Context context, final Continuation continuation)
    {
        // Arity 2 matches invoke, which takes a value and a continuation.
        super(2, continuation);
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Continuation create(final Object value, final Continuation continuation)
    {
        return new StartupTask(this.context, continuation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object value, final Object continuation)
    {
        StartupTask task = (StartupTask) this.create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invokeSuspend(Object result)
    {
        ResultKt.throwOnFailure(result);

        TalkingAlarmUtils.rescheduleAllAlarms(context);
        return Unit.INSTANCE;
    }
}
