package app.alarm.ui;

import kotlin.coroutines.Continuation;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame that lets loadWithProgressDialog resume.
 */
public final class EditContinuation extends ContinuationImpl {

	public ActivityEdit spilledEditor;

	public Object result;

	public int label;

	public final ActivityEdit editor;

	public EditContinuation(ActivityEdit editor, Continuation completion) {
		super(completion);
		this.editor = editor;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// marks this call as a resumption of the suspended function
		label |= Integer.MIN_VALUE;
		return editor.loadWithProgressDialog(this);
	}
}
