/*
 * Drives the settings screen by routing its events into one SettingsFragment and its fields
 * mActivity, mPrefs, dispatcher, permissionLauncher, ttsEngine and the holiday, mTTS and mCalendar
 * preferences. A missing field makes the branch that reads it throw. Dialogs are added under tag
 * strings that are also the request keys onFragmentResult switches on. The calendar flow runs in
 * order: the index-5 click checks the permission, shows the terms dialog until the user agrees,
 * saves the agreement and starts the launcher. onActivityResult then opens DialogCalendar, and the
 * "DIALOG_CALENDAR" case stores the chosen calendar and refreshes its summary.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.preference.Preference;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.internal.ads.fi1;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.alarm.store.SettingsPrefs;
import app.singleton.DialogHelper;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import holiday.HolidayUtils;
import html.HtmlLauncher;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataCalendar;
import net.raltatia.talking_alarm.ui.ActivityHtml;
import net.raltatia.talking_alarm.ui.ActivitySetting;
import kotlin.text.StringsKt;

/**
 * One callback object serves three roles for the settings fragment. onActivityResult receives the
 * calendar permission results, handlePreferenceClick handles a preference click chosen by the index
 * given at construction, and onFragmentResult handles dialog results by request key. The index only
 * matters in handlePreferenceClick.
 */
public final class SettingsCallback implements Preference.OnPreferenceClickListener, FragmentResultListener, ActivityResultCallback {
    public final int index;
    /**
     * The settings fragment whose fields every branch reads and writes, including its own
     * dispatcher, which is a SettingsCallback.
     */
    public final ActivitySetting.SettingsFragment activity;

    public SettingsCallback(ActivitySetting.SettingsFragment activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * 設定項目のクリックを index の処理 (handlePreferenceClick) に渡す。
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        handlePreferenceClick(preference);
        // Returning true marks the click as handled, so the Preference does not run its own
        // default click action afterwards.
        return true;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The keys are permission names and the values are grant flags, which the loop casts to
        // Boolean.
        Map map = (Map) o;
        ActivitySetting.SettingsFragment activity = this.activity;
        fi1.g(activity, "this$0");
        fi1.g(map, "result");
        Set<Map.Entry> entrySet = map.entrySet();
        boolean allGranted = true;
        // The first false value shows the calendar error toast once and stops the loop. For
        // example, {first: true, second: false} gives the toast and no dialog. An empty map leaves
        // allGranted true and opens the picker.
        for (Map.Entry entry : entrySet) {
            if (!((Boolean) entry.getValue()).booleanValue()) {
                FragmentActivity hostActivity = activity.mActivity;
                if (hostActivity != null) {
                    Toast.makeText(hostActivity, R.string.msg_permission_error_calendar, Toast.LENGTH_LONG).show();
                    allGranted = false;
                    break;
                } else {
                    fi1.s("mActivity");
                    throw null;
                }
            }
        }
        if (allGranted) {
            FragmentManager fragmentManager = activity.getParentFragmentManager();
            DialogCalendar dialog = new DialogCalendar();
            dialog.setArguments(new Bundle());
            // The picker is shown with the fragment and its dispatcher, so its result can come
            // back to onFragmentResult.
            DialogHelper.show(fragmentManager, dialog, activity, activity.dispatcher);
        }
    }

    /**
     * Index 0 opens the notification listener settings. 1 opens the speech engine picker and 2 the
     * holiday picker. 3 shows the default color message and 4 the area list. 5 runs the calendar
     * permission flow. Any other index opens the HTML screen.
     */
    // Reached through onPreferenceClick above
    public final void handlePreferenceClick(Preference preference) {
        // Fields are copied to locals so every case below reads the same pair.
        final int index = this.index;
        final ActivitySetting.SettingsFragment activity = this.activity;
        switch (index) {
            case 0: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                Context context = activity.mActivity;
                if (context == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                try {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // NEW_TASK together with CLEAR_TASK starts the settings screen in a task that
                    // is cleared before it opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // When no activity handles the action, startActivity throws
                    // ActivityNotFoundException. It is only printed, so the click has no visible
                    // effect.
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                FragmentManager fragmentManager = activity.getParentFragmentManager();
                // Its result is handled by the "DIALOG_TTS" case, which stores the chosen engine's
                // app name and package and rebuilds ttsEngine.
                DialogFragment dialog = new TtsDialogFragment();
                dialog.setArguments(new Bundle());
                SettingsCallback dispatcher = activity.dispatcher;
                // With no dispatcher no result listener is set, but the dialog is still added.
                if (dispatcher != null) {
                    // "DIALOG_TTS" is also the tag of the added dialog and the case
                    // label in onFragmentResult.
                    // All three must stay equal.
                    fragmentManager.setFragmentResultListener("DIALOG_TTS", activity, dispatcher);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialog, "DIALOG_TTS");
                // commitAllowingStateLoss still commits after the fragment state has been saved. A
                // dialog added then may be missing after restore, but the click does not throw.
                transaction.commitAllowingStateLoss();
                // Exceptions from executePendingTransactions are swallowed, so the click returns.
                try {
                    // Runs the pending add now instead of on a later main-thread pass, so the
                    // dialog is in the manager before the click returns.
                    fragmentManager.executePendingTransactions();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 2: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                FragmentManager fragmentManager = activity.getParentFragmentManager();
                // The "DIALOG_HOLIDAY" case ignores the bundle and only recomputes the holiday
                // summary.
                DialogFragment dialog = new HolidayDialogFragment();
                dialog.setArguments(new Bundle());
                SettingsCallback dispatcher = activity.dispatcher;
                if (dispatcher != null) {
                    // "DIALOG_HOLIDAY" must match the tag below and the case
                    // label in onFragmentResult.
                    fragmentManager.setFragmentResultListener("DIALOG_HOLIDAY", activity, dispatcher);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialog, "DIALOG_HOLIDAY");
                // Same commit-and-execute sequence as the speech engine picker above.
                transaction.commitAllowingStateLoss();
                try {
                    fragmentManager.executePendingTransactions();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 3: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                FragmentActivity hostActivity = activity.mActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
                // Cancel only closes the dialog. What OK does is decided by SettingDialogListener
                // for case 2 of this fragment.
                builder.setMessage(activity.getString(R.string.msg_default_color));
                builder.setNegativeButton(R.string.str_cancel, null);
                builder.setPositiveButton(R.string.str_ok, new SettingDialogListener(activity, 2));
                builder.show();
                return;
            }
            case 4: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                FragmentActivity hostActivity = activity.mActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
                builder.setTitle(R.string.pref_area);
                // Tapping an item calls SettingDialogListener case 3 with the item's position in
                // this resource array.
                CharSequence[] stringArray = activity.getResources().getStringArray(R.array.arr_area);
                SettingDialogListener listener = new SettingDialogListener(activity, 3);
                // Items and listener are set together through setItems. The list
                // entries come from R.array.arr_area in resource order.
                builder.setItems(stringArray, listener);
                builder.setNegativeButton(R.string.str_cancel, null);
                builder.show();
                return;
            }
            case 5: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                Context context = activity.mActivity;
                if (context == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                String[] requested = ActivitySetting.SettingsFragment.CALENDAR_PERMISSIONS;
                // The copy has length 1, so the loop below checks the first entry of
                // CALENDAR_PERMISSIONS at most once. launch() later requests the full array.
                String[] toCheck = Arrays.copyOf(requested, 1);
                fi1.g(toCheck, "permissions");
                int length = toCheck.length;
                int i = 0;
                SettingsCallback dispatcher;
                // opens the calendar picker once the first calendar permission is granted
                while (true) {
                    // Read on every pass so that the value is still set after the break and the
                    // terms dialog can register it as its result listener.
                    dispatcher = activity.dispatcher;
                    if (i >= length) {
                        FragmentManager fragmentManager = activity.getParentFragmentManager();
                        DialogCalendar dialog = new DialogCalendar();
                        dialog.setArguments(new Bundle());
                        DialogHelper.show(fragmentManager, dialog, activity, dispatcher);
                        return;
                    }
                    // The first entry not granted leaves the loop and starts the request flow.
                    if (context.checkSelfPermission(toCheck[i]) != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    i++;
                }
                // The stored agreement flag decides between going straight to the system request
                // and showing the terms first.
                SettingsPrefs prefs = activity.mPrefs;
                if (prefs == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                // the explanation dialog is shown until the user has agreed once
                if (prefs.preferences.getBoolean("agree_permissions_calendar", false)) {
                    // After an earlier agreement the system request starts at once, and its result
                    // arrives in onActivityResult.
                    ActivityResultLauncher<String[]> launcher = activity.permissionLauncher;
                    if (launcher == null) {
                        fi1.s("mRegisterRequestPermissionCalendar");
                        throw null;
                    }
                    launcher.launch(requested);
                } else {
                    FragmentManager fragmentManager = activity.getParentFragmentManager();
                    DialogFragment dialog = new TermsDialogFragment();
                    Bundle bundle = new Bundle();
                    // The terms dialog gets the permission_calendar_entries array resource under
                    // "id".
                    bundle.putInt("id", R.array.permission_calendar_entries);
                    dialog.setArguments(bundle);
                    if (dispatcher != null) {
                        // "DIALOG_PERMISSIONS" must match the tag below and the case
                        // label in onFragmentResult.
                        fragmentManager.setFragmentResultListener("DIALOG_PERMISSIONS", activity, dispatcher);
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(dialog, "DIALOG_PERMISSIONS");
                    transaction.commitAllowingStateLoss();
                    try {
                        // Exceptions from running the pending add are swallowed here as well, so
                        // the click still reaches the return below.
                        fragmentManager.executePendingTransactions();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                fi1.g(activity, "this$0");
                fi1.g(preference, "it");
                // The default branch ignores the index value and opens the HTML screen with the
                // shared launcher on the host activity.
                HtmlLauncher launcher = ActivityHtml.DEFAULT_ARGS;
                FragmentActivity hostActivity = activity.mActivity;
                if (hostActivity != null) {
                    launcher.start(hostActivity);
                    return;
                } else {
                    fi1.s("mActivity");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ActivitySetting.SettingsFragment activity = this.activity;
        fi1.g(activity, "this$0");
        fi1.g(requestKey, "requestKey");
        final String key = requestKey;
        // String switch cases compare with equals. A request key that matches no case changes
        // nothing.
        switch (key) {
            case "DIALOG_PERMISSIONS":
                // getBoolean gives false for a missing key, so a bundle without "agree" counts as
                // a refusal. The terms dialog then appears again on the next click.
                boolean agree = bundle.getBoolean("agree");
                SettingsPrefs mPrefs = activity.mPrefs;
                if (mPrefs != null) {
                    // The flag is saved before launching, so a refusal is stored too, and an
                    // agreement skips the terms on later clicks.
                    mPrefs.putBoolean("agree_permissions_calendar", agree);
                    if (agree) {
                        ActivityResultLauncher<String[]> launcher = activity.permissionLauncher;
                        if (launcher != null) {
                            launcher.launch(ActivitySetting.SettingsFragment.CALENDAR_PERMISSIONS);
                            return;
                        } else {
                            fi1.s("mRegisterRequestPermissionCalendar");
                            throw null;
                        }
                    }
                    return;
                }
                fi1.s("mPrefs");
                throw null;
            case "DIALOG_HOLIDAY":
                Preference preference = activity.holiday;
                if (preference != null) {
                    FragmentActivity hostActivity = activity.mActivity;
                    if (hostActivity != null) {
                        // The result bundle is not read here; the summary is rebuilt from the
                        // stored holiday settings.
                        preference.setSummary(HolidayUtils.getSummary(hostActivity));
                        return;
                    } else {
                        fi1.s("mActivity");
                        throw null;
                    }
                } else {
                    fi1.s("mHoliday");
                    throw null;
                }
            case "DIALOG_TTS":
                SettingsPrefs mPrefs2 = activity.mPrefs;
                if (mPrefs2 != null) {
                    // A missing key stores an empty string, because of the "" default.
                    String appName = bundle.getString("app_name", "");
                    fi1.f(appName, "getString(...)");
                    mPrefs2.setTtsAppName(appName);
                    SettingsPrefs mPrefs3 = activity.mPrefs;
                    if (mPrefs3 != null) {
                        String packageName = bundle.getString("package_name", "");
                        fi1.f(packageName, "getString(...)");
                        mPrefs3.setTtsPackageName(packageName);
                        Preference preference2 = activity.mTTS;
                        if (preference2 != null) {
                            SettingsPrefs mPrefs4 = activity.mPrefs;
                            if (mPrefs4 != null) {
                                // The summary is read back from prefs, so it shows the name just
                                // stored.
                                preference2.setSummary(mPrefs4.getTtsAppName());
                                SettingsPrefs mPrefs5 = activity.mPrefs;
                                if (mPrefs5 != null) {
                                    // A blank package leaves the current ttsEngine running and
                                    // returns without rebuilding it.
                                    if (!StringsKt.isBlank(mPrefs5.getStringPref("tts_package_name", ""))) {
                                        {
                                            // The old engine is stopped and shut down before it is
                                            // replaced, so two engines are never bound at once.
                                            TextToSpeech textToSpeech = activity.ttsEngine;
                                            if (textToSpeech != null) {
                                                if (textToSpeech.isSpeaking()) {
                                                    textToSpeech.stop();
                                                }
                                                textToSpeech.shutdown();
                                            }
                                            Context context = activity.mActivity;
                                            if (context != null) {
                                                SettingsPrefs mPrefs6 = activity.mPrefs;
                                                if (mPrefs6 != null) {
                                                    // The fragment is the OnInitListener, and the stored
                                                    // package selects the engine through the
                                                    // three-argument TextToSpeech constructor.
                                                    activity.ttsEngine = new TextToSpeech(context, activity, mPrefs6.getStringPref("tts_package_name", ""));
                                                } else {
                                                    fi1.s("mPrefs");
                                                    throw null;
                                                }
                                            } else {
                                                fi1.s("mActivity");
                                                throw null;
                                            }
                                        }
                                        return;
                                    }
                                    return;
                                }
                                fi1.s("mPrefs");
                                throw null;
                            }
                            fi1.s("mPrefs");
                            throw null;
                        }
                        fi1.s("mTTS");
                        throw null;
                    }
                    fi1.s("mPrefs");
                    throw null;
                }
                fi1.s("mPrefs");
                throw null;
            case "DIALOG_CALENDAR":
                {
                    // getParcelable returns null when "data_calendar" is missing or of another
                    // type. Storing is then skipped, but the summary below is still rebuilt from
                    // the values stored earlier.
                    DataCalendar dataCalendar = BundleCompat.getParcelable(bundle, "data_calendar", DataCalendar.class);
                    if (dataCalendar != null) {
                        {
                            SettingsPrefs mPrefs7 = activity.mPrefs;
                            if (mPrefs7 != null) {
                                String calendarId = dataCalendar.getCalendarId();
                                fi1.g(calendarId, "value");
                                // Id, name and account are written one after another. Each write
                                // re-reads mPrefs and throws if it has become null.
                                mPrefs7.putString("calendar_id", calendarId);
                                SettingsPrefs mPrefs8 = activity.mPrefs;
                                if (mPrefs8 != null) {
                                    String calendarName = dataCalendar.getCalendarName();
                                    fi1.g(calendarName, "value");
                                    mPrefs8.putString("calendar_name", calendarName);
                                    SettingsPrefs mPrefs9 = activity.mPrefs;
                                    if (mPrefs9 != null) {
                                        String accountName = dataCalendar.getAccountName();
                                        fi1.g(accountName, "value");
                                        mPrefs9.putString("account_name", accountName);
                                    } else {
                                        fi1.s("mPrefs");
                                        throw null;
                                    }
                                } else {
                                    fi1.s("mPrefs");
                                    throw null;
                                }
                            } else {
                                fi1.s("mPrefs");
                                throw null;
                            }
                        }
                    }
                    Preference preference3 = activity.mCalendar;
                    if (preference3 != null) {
                        {
                            SettingsPrefs mPrefs10 = activity.mPrefs;
                            if (mPrefs10 == null) {
                                fi1.s("mPrefs");
                                throw null;
                            }
                            String calendarName = mPrefs10.getCalendarName();
                            SettingsPrefs mPrefs11 = activity.mPrefs;
                            if (mPrefs11 != null) {
                                // Builds the account suffix. For example, name "Home" with account
                                // "user1" gives "Home (user1)", and a blank account gives just
                                // "Home".
                                String accountSuffix = "";
                                if (!StringsKt.isBlank(mPrefs11.getStringPref("account_name", ""))) {
                                    SettingsPrefs mPrefs12 = activity.mPrefs;
                                    if (mPrefs12 != null) {
                                        accountSuffix = " (" + mPrefs12.getStringPref("account_name", "") + ')';
                                    } else {
                                        fi1.s("mPrefs");
                                        throw null;
                                    }
                                }
                                preference3.setSummary(calendarName + accountSuffix);
                                SettingsPrefs mPrefs13 = activity.mPrefs;
                                if (mPrefs13 != null) {
                                    // The rest runs only when the stored calendar_id equals the
                                    // str_encircle_calendar_id string. Any other id returns right
                                    // after the summary update.
                                    if (!fi1.c(mPrefs13.getStringPref("calendar_id", ""), activity.getString(R.string.str_encircle_calendar_id))) {
                                        return;
                                    }
                                    try {
                                        Context context = activity.mActivity;
                                        if (context != null) {
                                            PackageManager packageManager = context.getPackageManager();
                                            fi1.f(packageManager, "getPackageManager(...)");
                                            {
                                                SettingsPrefs mPrefs14 = activity.mPrefs;
                                                if (mPrefs14 != null) {
                                                    // The stored id is looked up as a package name.
                                                    // getPackageInfo throws NameNotFoundException when
                                                    // it is not installed, and a successful lookup just
                                                    // returns.
                                                    packageManager.getPackageInfo(mPrefs14.getStringPref("calendar_id", ""), 0);
                                                    return;
                                                } else {
                                                    fi1.s("mPrefs");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            fi1.s("mActivity");
                                            throw null;
                                        }
                                    } catch (PackageManager.NameNotFoundException ex) {
                                        {
                                            {
                                                // The not-found case shows an alert. Back or an
                                                // outside tap goes to SettingCancelListener, Cancel
                                                // to SettingDialogListener case 0, and OK to case 1.
                                                Context context = activity.mActivity;
                                                if (context != null) {
                                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                                                    builder.setMessage(R.string.msg_app_not_found);
                                                    builder.setOnCancelListener(new SettingCancelListener(activity));
                                                    builder.setNegativeButton(R.string.str_cancel, new SettingDialogListener(activity, 0));
                                                    builder.setPositiveButton(R.string.str_ok, new SettingDialogListener(activity, 1));
                                                    builder.show();
                                                } else {
                                                    fi1.s("mActivity");
                                                    throw null;
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                                fi1.s("mPrefs");
                                throw null;
                            }
                            fi1.s("mPrefs");
                            throw null;
                        }
                    }
                    fi1.s("mCalendar");
                    throw null;
                }
        }
    }
}
