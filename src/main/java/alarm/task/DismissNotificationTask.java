/*
 * Runs, as a one-argument suspend lambda, the work that follows a dismissed status-bar
 * notification: when the launching intent's action passes the fi1.c check against the
 * dismissed-notification action constant, the status bar notification is rebuilt through
 * TalkingAlarmUtils. invoke builds a fresh task bound to the given continuation and runs its body
 * straight through, so the caller gets Unit back without suspending.
 */
package alarm.task;

import android.content.Context;
import android.content.Intent;

import app.util.TalkingAlarmUtils;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.SuspendFunction;

public final class DismissNotificationTask extends SuspendLambda implements SuspendFunction {
    public final Intent intent;
    public final Context context;

    /**
     * コンストラクタです。
     *
     * @param context      起動コンテクスト
     * @param intent       起動インテント
     * @param continuation 次のコルーチン
     */
    public DismissNotificationTask(final Context context, final Intent intent, final Continuation continuation) {
        // The arity 1 matches invoke, which takes only the continuation.
        super(1, continuation);
        this.intent = intent;
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object value) {
        Continuation completion = (Continuation) value;
        Intent intent2 = this.intent;
        Context context2 = this.context;
        DismissNotificationTask task = new DismissNotificationTask(context2, intent2, completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);

        // ステータスバー通知機能の更新を行う。
        try {
            if (fi1.c("net.raltatia.talking_alarm.action.DISMISSED_NOTIFICATION", intent.getAction())) {
                TalkingAlarmUtils.updateStatusBarNotification(context);
            }
        } catch (final Exception e) {
            // Failures, including one from a null intent, are only printed, so invokeSuspend still
            // completes with Unit and no error reaches the caller.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
