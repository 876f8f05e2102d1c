/*
 * Suspend lambda that returns TalkingAlarmUtils.loadTtsEngines for the settings screen. create
 * binds a fresh instance to the same ActivitySetting, invoke creates one and runs it at once with
 * Unit, and invokeSuspend rethrows a failed result before loading.
 */
package app.alarm.ui;

import kotlin.ResultKt;

import app.util.TalkingAlarmUtils;
import kotlin.coroutines.Continuation;
import functions.Operation;
import net.raltatia.talking_alarm.ui.ActivitySetting;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SettingDataLoader extends SuspendLambda implements Operation {

	public final ActivitySetting setting;

	public SettingDataLoader(ActivitySetting setting, Continuation completion) {
		super(2, completion);
		this.setting = setting;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new SettingDataLoader(setting, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((SettingDataLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		return TalkingAlarmUtils.loadTtsEngines(setting);
	}
}
