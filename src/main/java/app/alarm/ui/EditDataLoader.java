package app.alarm.ui;

import com.google.android.gms.internal.ads.yd1;

import continuation.Completion;
import functions.Operation;
import loader.EditLoader;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import scope.TaskScope;
import suspension.SuspendState;
import tasks.SuspendBlock;
import values.UnitValue;

/**
 * Background block that loads the editor's data through EditLoader.load and returns that result
 * unchanged.
 */
public final class EditDataLoader extends SuspendBlock implements Operation {

	public final ActivityEdit editor;

	public EditDataLoader(ActivityEdit editor, Completion completion) {
		super(2, completion);
		this.editor = editor;
	}

	@Override
	public final Completion create(Object value, Completion completion) {
		return new EditDataLoader(editor, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// Each run gets a fresh instance bound to its own completion, started with Unit.
		return ((EditDataLoader) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
		yd1.z(result);
		return EditLoader.load(editor);
	}
}
