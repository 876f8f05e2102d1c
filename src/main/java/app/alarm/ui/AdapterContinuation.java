/*
 * Continuation frame for TemplateDialog.loadTemplates: it keeps the dialog, the last resumed
 * result and the state label, and on resumption stores the result and calls loadTemplates again
 * with itself.
 */
package app.alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdapterContinuation extends ContinuationImpl {

	public TemplateDialog spilledDialog;

	public Object result;

	public int label;

	public final TemplateDialog dialog;

	public AdapterContinuation(TemplateDialog templateDialog, Continuation completion) {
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
