package app.alarm.ui;

public final class SuspendResumeContinuation extends m5.c_2 {
    public HolidayDialogFragment L$0;
    public int label;
    public Object result;
    public final HolidayDialogFragment this$0;

    public SuspendResumeContinuation(HolidayDialogFragment holidayDialogFragment, k5.e_2 continuation) {
        super(continuation);
        this.this$0 = holidayDialogFragment;
    }

    /**
     * On resume, this stores the result, sets the sign bit of label, and re-enters loadList with
     * this same object.
     */
    @Override
    public final Object i(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadList(this);
    }
}
