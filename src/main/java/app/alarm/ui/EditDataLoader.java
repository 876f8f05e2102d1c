/*
 * Suspend lambda that runs EditLoader.load for the edit screen. create makes a fresh instance
 * bound to the same ActivityEdit, invoke builds one and runs it straight away with Unit, and
 * invokeSuspend rethrows a failed result before loading.
 */
package app.alarm.ui;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import loader.EditLoader;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class EditDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {

	public final ActivityEdit editor;

	public EditDataLoader(ActivityEdit editor, Continuation completion) {
		super(2, completion);
		this.editor = editor;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new EditDataLoader(editor, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((EditDataLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// The loader's return value becomes the coroutine's result.
		return EditLoader.load(editor);
	}
}
