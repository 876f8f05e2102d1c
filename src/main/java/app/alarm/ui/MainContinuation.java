package app.alarm.ui;

import continuation.Completion;
import tasks.SuspendFrame;

/**
 * Frame that lets fetchWithProgress resume. The spilled field keeps the dialog across the
 * suspension.
 */
public final class MainContinuation extends SuspendFrame {

	public HolidayDialogFragment spilledDialog;

	public Object result;

	public int label;

	public final HolidayDialogFragment dialog;

	public MainContinuation(HolidayDialogFragment select, Completion completion) {
		super(completion);
		dialog = select;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// marks this call as a resumption of the suspended function
		label |= Integer.MIN_VALUE;
		return HolidayDialogFragment.fetchWithProgress(dialog, this);
	}
}
