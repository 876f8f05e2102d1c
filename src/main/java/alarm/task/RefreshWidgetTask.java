/*
 * A two-argument suspend lambda whose body reschedules every alarm for the captured context
 * through TalkingAlarmUtils.rescheduleAllAlarms; it makes no widget call itself. create copies the
 * captured context onto a new task for the given continuation, and invoke goes through create and
 * then runs that task's body directly, returning Unit without suspending.
 */
package alarm.task;

import android.content.Context;

import app.util.TalkingAlarmUtils;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.Operation;

public final class RefreshWidgetTask extends SuspendLambda implements Operation {
    public final Context context;

    /**
     * コンストラクタです。
     *
     * @param context      起動コンテクスト
     * @param continuation 次のコルーチン
     */
    public RefreshWidgetTask(final Context context, final Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new RefreshWidgetTask(this.context, continuation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object value, final Object continuation) {
        // create ignores the first argument, so only the continuation and the captured context
        // reach the new task.
        RefreshWidgetTask task = (RefreshWidgetTask) this.create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);

        TalkingAlarmUtils.rescheduleAllAlarms(context);
        return Unit.INSTANCE;
    }
}
