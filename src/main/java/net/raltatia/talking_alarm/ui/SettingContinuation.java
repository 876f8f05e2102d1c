package net.raltatia.talking_alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for SettingsFragment.fixVolume; result holds the resumed value and
 * stateBits the step between suspensions.
 */
public final class SettingContinuation extends ContinuationImpl {
    public final ActivitySetting.SettingsFragment owner;
    public Object result;
    public int stateBits;
    public ActivitySetting.SettingsFragment cachedOwner;

    public SettingContinuation(final ActivitySetting.SettingsFragment owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        stateBits |= Integer.MIN_VALUE;
        return owner.fixVolume(null, null, this);
    }
}
