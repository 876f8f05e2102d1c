package app.alarm.ui;

import continuation.Completion;
import tasks.SuspendFrame;

/**
 * Frame that lets loadTemplates resume. The spilled field keeps the dialog across the suspension.
 */
public final class AdapterContinuation extends SuspendFrame {

	public TemplateDialog spilledDialog;

	public Object result;

	public int label;

	public final TemplateDialog dialog;

	public AdapterContinuation(TemplateDialog templateDialog, Completion completion) {
		super(completion);
		dialog = templateDialog;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// marks this call as a resumption of the suspended function
		label |= Integer.MIN_VALUE;
		return TemplateDialog.loadTemplates(dialog, this);
	}
}
