/*
 * Runs a check on the host activity of a HolidayDialogFragment, wrapped as a two-argument Kotlin
 * suspend lambda. invoke builds a fresh copy through create and then runs its invokeSuspend with
 * Unit. invokeSuspend reads the fragment's activity and returns whatever ActivityChecker.check
 * returns.
 */
package app.alarm.ui;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import kotlin.Unit;
import check.ActivityChecker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs the activity check for the activity of a
 * [HolidayDialogFragment].
 */
public final class ActivityRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HolidayDialogFragment fragment;

    public ActivityRequestLambda(HolidayDialogFragment holidayDialogFragment, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2.
        super(2, continuation);
        this.fragment = holidayDialogFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The first argument is ignored; only the fragment carries over to the new instance.
        return new ActivityRequestLambda(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ActivityRequestLambda) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A coroutine resumed with a failure rethrows it here, before the fragment is touched.
        ResultKt.throwOnFailure(result);
        FragmentActivity activity = this.fragment.requireActivity();
        // A missing activity ends in an exception from requireActivity, and the check never
        // runs.
        if (activity == null) {
            fi1.s("mActivity");
            throw null;
        }
        return ActivityChecker.check(activity);
    }
}
