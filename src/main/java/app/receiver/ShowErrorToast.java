package app.receiver;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that shows the exception's message in a Toast; it never suspends, so it finishes
 * in a single step.
 */
public final class ShowErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Exception error;

    public ShowErrorToast(Context context, Exception error, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.error = error;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorToast(this.context, this.error, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance through create and runs it at once.
        ShowErrorToast toast = (ShowErrorToast) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        toast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // Muestra el mensaje de error en un Toast
        String message = this.error.getMessage();
        // A Toast needs a thread with a Looper, such as the main one, so the coroutine must be
        // dispatched there.
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();

        return Unit.INSTANCE;
    }
}
