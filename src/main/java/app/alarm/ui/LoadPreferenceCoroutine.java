/*
 * Suspend lambda that loads the text-to-speech engine list for a TTS dialog fragment through
 * TalkingAlarmUtils.loadTtsEngines, using the fragment's host activity as context. invoke creates
 * a fresh copy bound to the given continuation and runs its body straight away with Unit.
 */
package app.alarm.ui;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import app.util.TalkingAlarmUtils;
import kotlin.coroutines.Continuation;
import functions.Operation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LoadPreferenceCoroutine extends SuspendLambda implements Operation {
    public final TtsDialogFragment owner;

    public LoadPreferenceCoroutine(TtsDialogFragment ttsDialogFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = ttsDialogFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPreferenceCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPreferenceCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the host activity is looked up.
        ResultKt.throwOnFailure(obj);
        FragmentActivity hostActivity = this.owner.requireActivity();
        if (hostActivity != null) {
            // Whatever loadTtsEngines returns is passed back unchanged as the lambda's result.
            return TalkingAlarmUtils.loadTtsEngines(hostActivity);
        }
        // Not reached: requireActivity throws IllegalStateException itself when there is no
        // host activity.
        fi1.s("mActivity");
        throw null;
    }
}
