/*
 * invokeSuspend stores the value it resumes with in result, sets label's sign bit while leaving
 * its lower bits as they are, and re-enters loadCalendarList passing this same object.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resume state for one call to DialogCalendar.loadCalendarList.
 */
public final class CalendarListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public DialogCalendar source;
    public final DialogCalendar this$0;
    public CalendarListContinuation(DialogCalendar dialogCalendar, Continuation continuation) {
        super(continuation);
        this.this$0 = dialogCalendar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this$0.loadCalendarList(this);
    }
}
