/*
 * Holds the state of a suspended HolidayDialogFragment.loadList call: when resumed it stores the
 * result, sets the sign bit of label and calls loadList again with itself.
 */
package app.alarm.ui;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeContinuation extends ContinuationImpl {
    public HolidayDialogFragment L$0;
    public int label;
    public Object result;
    public final HolidayDialogFragment this$0;

    public SuspendResumeContinuation(HolidayDialogFragment holidayDialogFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = holidayDialogFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadList(this);
    }
}
