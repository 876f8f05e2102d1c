/*
 * Continuation frame for ActivitySetting.applyTtsSettings, with two extra fields holding the
 * screen and preferences across a suspension. On resumption it stores the result and re-enters
 * applyTtsSettings with null as the second argument and itself as the continuation.
 */
package app.alarm.ui;

import app.alarm.store.SettingsPrefs;
import kotlin.coroutines.Continuation;
import net.raltatia.talking_alarm.ui.ActivitySetting;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingContinuation extends ContinuationImpl {

	public ActivitySetting spilledSetting;

	public SettingsPrefs spilledPrefs;

	public Object result;

	public int label;

	public final ActivitySetting setting;

	public SettingContinuation(ActivitySetting setting, Continuation completion) {
		super(completion);
		this.setting = setting;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// marks this call as a resumption of the suspended function
		label |= Integer.MIN_VALUE;
		return ActivitySetting.applyTtsSettings(setting, null, this);
	}
}
