/*
 * Continuation frame for HolidayDialogFragment.fetchWithProgress: it keeps the dialog, the last
 * resumed result and the state label, and on resumption stores the result and calls
 * fetchWithProgress again with itself.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainContinuation extends ContinuationImpl {

	public HolidayDialogFragment spilledDialog;

	public Object result;

	public int label;

	public final HolidayDialogFragment dialog;

	public MainContinuation(HolidayDialogFragment select, Continuation completion) {
		super(completion);
		dialog = select;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// marks this call as a resumption of the suspended function
		label |= Integer.MIN_VALUE;
		return dialog.fetchWithProgress(this);
	}
}
