/*
 * invokeSuspend records the value it resumes with in result, sets label's sign bit while keeping
 * its lower bits, and calls speakTask again passing this same object.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resume state for one call to SpeechDialog.speakTask.
 */
public final class PrefsLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SpeechDialog source;
    public final SpeechDialog this$0;
    public PrefsLoadContinuation(SpeechDialog speechDialog, Continuation continuation) {
        super(continuation);
        this.this$0 = speechDialog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this$0.speakTask(this);
    }
}
