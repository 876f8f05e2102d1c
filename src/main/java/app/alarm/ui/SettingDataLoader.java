package app.alarm.ui;

import com.google.android.gms.internal.ads.yd1;

import app.util.TalkingAlarmUtils;
import continuation.Completion;
import functions.Operation;
import net.raltatia.talking_alarm.ui.ActivitySetting;
import scope.TaskScope;
import suspension.SuspendState;
import tasks.SuspendBlock;
import values.UnitValue;

/**
 * Background block that returns the TTS engine list for the settings screen. It never suspends, so
 * the result comes back from the first call.
 */
public final class SettingDataLoader extends SuspendBlock implements Operation {

	public final ActivitySetting setting;

	public SettingDataLoader(ActivitySetting setting, Completion completion) {
		super(2, completion);
		this.setting = setting;
	}

	@Override
	public final Completion create(Object value, Completion completion) {
		return new SettingDataLoader(setting, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// Each run gets a fresh instance bound to its own completion, started with Unit.
		return ((SettingDataLoader) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
		yd1.z(result);
		return TalkingAlarmUtils.loadTtsEngines(setting);
	}
}
