/*
 * Suspend lambda of two arguments that reschedules all alarms for its captured context through
 * TalkingAlarmUtils. invoke goes through create, which pairs the same context with the supplied
 * continuation, then calls invokeSuspend with Unit on the fresh task, so the whole body finishes
 * before invoke returns.
 */
package alarm.task;

import android.content.Context;

import app.util.TalkingAlarmUtils;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.Operation;

public final class ShowWidgetTask extends SuspendLambda implements Operation {
    public final Context context;

    /**
     * コンストラクタです。
     *
     * @param context      起動コンテクスト
     * @param continuation 次のコルーチン
     */
    public ShowWidgetTask(final Context context, final Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new ShowWidgetTask(context, continuation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object value, final Object continuation) {
        ShowWidgetTask task = (ShowWidgetTask) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        // throwOnFailure rethrows if a failed result was passed in, so rescheduling only runs on a
        // successful resume.
        ResultKt.throwOnFailure(result);

        TalkingAlarmUtils.rescheduleAllAlarms(context);
        return Unit.INSTANCE;
    }
}
