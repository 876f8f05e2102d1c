package app.alarm.ui;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.gms.internal.ads.yd1;

import base.UnitValue;
import check.ActivityChecker;
import continuation.Resumable;
import coroutine.SuspendBlock;
import function.TwoArgFunction;
import scope.TaskScope;

/**
 * Coroutine block that runs the activity check for the activity of a
 * [HolidayDialogFragment].
 */
public final class ActivityRequestLambda extends SuspendBlock implements TwoArgFunction {
    public final HolidayDialogFragment fragment;

    public ActivityRequestLambda(HolidayDialogFragment holidayDialogFragment, Resumable continuation) {
        super(2, continuation);
        this.fragment = holidayDialogFragment;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        // Each run gets a fresh block bound to the same fragment and to the given completion.
        return new ActivityRequestLambda(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the fresh block with Unit as its starting value.
        return ((ActivityRequestLambda) create((TaskScope) p1, (Resumable) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        yd1.z(result);
        androidx.fragment.app.w_2 activity = this.fragment.activity;
        // A missing activity ends in a NullPointerException from throw null, and the check never
        // runs.
        if (activity == null) {
            fi1.s("mActivity");
            throw null;
        }
        return ActivityChecker.check(activity);
    }
}
