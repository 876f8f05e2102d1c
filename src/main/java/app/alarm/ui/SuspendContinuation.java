/*
 * Saved state for a suspended TtsDialogFragment.loadTtsList call; when resumed it stores the
 * incoming value, sets the sign bit of label and calls loadTtsList again with itself as
 * continuation.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TtsDialogFragment source;
    public final TtsDialogFragment this$0;
    public SuspendContinuation(TtsDialogFragment ttsDialogFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = ttsDialogFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this$0.loadTtsList(this);
    }
}
