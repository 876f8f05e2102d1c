/*
 * When a settings dialog is cancelled, for example by back press or a touch outside, clears the
 * calendar selection on the settings fragment, the same action as the type-0 branch of
 * SettingDialogListener.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.ui.ActivitySetting;

public final class SettingCancelListener implements DialogInterface.OnCancelListener {
    public final ActivitySetting.SettingsFragment owner;

    public SettingCancelListener(ActivitySetting.SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ActivitySetting.SettingsFragment settingsFragment = this.owner;
        fi1.g(settingsFragment, "this$0");
        settingsFragment.clearCalendarSelection();
    }
}
