/*
 * Handles clicks on the alarm edit screen, with index choosing among twelve actions. These are six
 * single-choice pickers (snooze interval, snooze count, every-few-days, sound loop, text start,
 * text loop), a repeat menu, a time picker, a close request, a name input dialog, a sound picker
 * behind a storage permission check, and a text-to-speech dialog. Pickers take their current
 * selection from activity.dataAlarm and pass the choice to ActivityEditDialogListener with a type
 * number that does not follow index. Fragment dialogs register activity.eventHandler under their
 * own tag before they are added. Every branch that reads dataAlarm needs it to be set, or the
 * click ends in throw null.
 */
package app.alarm.ui;

import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.collections.CollectionsKt;

import java.util.Arrays;

import app.alarm.store.SettingsPrefs;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import androidx.fragment.app.FragmentTransaction;

public final class EditClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 to 10 have cases of their own, and any other value opens
     * the text-loop picker.
     */
    public final int index;
    public final ActivityEdit activity;
    
    public EditClickListener(ActivityEdit activityEdit, int i) {
        this.index = i;
        this.activity = activityEdit;
    }
    
    @Override
    public final void onClick(View view) {
        int i = index;
        ActivityEdit activityEdit = activity;
        
        switch (i) {
            case 0: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_snooze_interval);
                CharSequence[] snoozeIntervalList = activityEdit.getResources().getStringArray(R.array.arr_snooze_interval);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    // The stored snooze interval is used directly as the checked index into the
                    // resource array, so a stored 2 marks the third entry. The position the user
                    // taps goes to ActivityEditDialogListener type 0.
                    builder.setSingleChoiceItems(snoozeIntervalList, dataAlarm.getSnoozeInterval(), new ActivityEditDialogListener(activityEdit, 0));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            case 1: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_snooze_cnt);
                CharSequence[] snoozeCntList = activityEdit.getResources().getStringArray(R.array.arr_snooze_cnt);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    // Same pattern with the snooze-count array. Listener type 1 happens to equal
                    // index 1 here, but the later cases use unrelated type numbers.
                    builder.setSingleChoiceItems(snoozeCntList, dataAlarm.getSnoozeCnt(), new ActivityEditDialogListener(activityEdit, 1));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            case 2: {
                fi1.g(activityEdit, "this$0");
                activityEdit.confirmClose();
                return;
            }
                
            case 3: {
                fi1.g(activityEdit, "this$0");
                androidx.fragment.app.FragmentManager fragmentManager = activityEdit.getSupportFragmentManager();
                fi1.f(fragmentManager, "getSupportFragmentManager(...)");
                // The dialog title comes from resources, while its starting text is the alarm's
                // current name.
                String string = activityEdit.getString(R.string.str_alarm_name);
                fi1.f(string, "getString(...)");
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    String alarmName = dataAlarm.getAlarmName();
                    fi1.g(alarmName, "text");
                    androidx.fragment.app.Fragment textInputDialogFragment = new TextInputDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("dialog_title", string);
                    bundle.putString("text", alarmName);
                    // Besides the title and the current name, the arguments carry empty_check=true
                    // for the input dialog to read.
                    bundle.putBoolean("empty_check", true);
                    textInputDialogFragment.setArguments(bundle);
                    // The listener is registered under DIALOG_TEXT, the same tag the fragment is
                    // added with, and is tied to the activity's lifecycle. If eventHandler is null
                    // the dialog still shows, but no listener is set here.
                    ActivityEditResultHandler eventHandler = activityEdit.eventHandler;
                    if (eventHandler != null) {
                        fragmentManager.setFragmentResultListener("DIALOG_TEXT", activityEdit, eventHandler);
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(textInputDialogFragment, "DIALOG_TEXT");
                    // commitAllowingStateLoss lets the add go ahead even after the activity has
                    // saved its state, where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                    try {
                        // Running the pending transactions at once makes the dialog present before
                        // onClick returns. Any exception from that is swallowed, and the click
                        // simply ends.
                        fragmentManager.executePendingTransactions();
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else {
                    fi1.s("mDataAlarm");
                    throw null;
                }
            }
                
            case 4: {
                fi1.g(activityEdit, "this$0");
                // The chosen time is delivered to EditTimeSetListener, which holds the activity.
                TimePickerDialog.OnTimeSetListener listener = new EditTimeSetListener(activityEdit);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    int hour = dataAlarm.getHour();
                    DataAlarm dataAlarm2 = activityEdit.dataAlarm;
                    if (dataAlarm2 != null) {
                        int minute = dataAlarm2.getMinute();
                        // The picker opens on the alarm's stored hour and minute and follows the
                        // device's 12- or 24-hour setting.
                        boolean is24 = DateFormat.is24HourFormat(activityEdit);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(activityEdit, R.style.TimePickerDialogStyle, listener, hour, minute, is24);
                        timePickerDialog.show();
                        return;
                    }
                    fi1.s("mDataAlarm");
                    throw null;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            case 5: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_repeat);
                builder.setNegativeButton(R.string.str_cancel, null);
                // The neutral "once" button reaches ActivityEditDialogListener type 3. Tapping a
                // list row reaches type 4 with the row position: 0 for days of the week, 1 for a
                // specific day.
                builder.setNeutralButton(R.string.str_once, new ActivityEditDialogListener(activityEdit, 3));
                // Labels and icons are paired by position, so both lists must keep the same length
                // and order.
                builder.setAdapter(new IconListAdapter(activityEdit, CollectionsKt.listOf(new String[]{activityEdit.getString(R.string.str_days_of_week), activityEdit.getString(R.string.str_specific_day)}), CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_action_repeat), Integer.valueOf(R.drawable.ic_action_event)})), new ActivityEditDialogListener(activityEdit, 4));
                builder.show();
                return;
            }
                
            case 6: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_every_few_days);
                CharSequence[] everyFewDaysList = activityEdit.getResources().getStringArray(R.array.arr_every_few_days);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    // The every-few-days picker uses the week6 value as its checked index and
                    // reports to type 9.
                    builder.setSingleChoiceItems(everyFewDaysList, dataAlarm.getWeek6(), new ActivityEditDialogListener(activityEdit, 9));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            case 7: {
                fi1.g(activityEdit, "this$0");
                // From API 33 only READ_MEDIA_AUDIO is checked, while older versions check
                // ActivityEdit.PERMISSIONS. The loop walks a copy of the array, but the launcher
                // below is handed the original.
                String[] permissionsToCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_MEDIA_AUDIO"} : ActivityEdit.PERMISSIONS;
                String[] allPermissions = (String[]) Arrays.copyOf(permissionsToCheck, permissionsToCheck.length);
                fi1.g(allPermissions, "permissions");
                for (String permission : allPermissions) {
                    // A result other than PERMISSION_GRANTED means a permission is missing.
                    // The first missing one ends the loop, and the sound picker opens only when
                    // none is missing.
                    if (activityEdit.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        SettingsPrefs prefs = activityEdit.prefs;
                        if (prefs != null) {
                            // Once the user has agreed (agree_permissions_storage, false when
                            // unset), the system permission request runs straight away. Otherwise
                            // a TermsDialogFragment is added first, and its result reaches
                            // eventHandler under DIALOG_PERMISSIONS.
                            if (prefs.preferences.getBoolean("agree_permissions_storage", false)) {
                                androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher = activityEdit.permissionLauncher;
                                if (permissionLauncher != null) {
                                    permissionLauncher.launch(permissionsToCheck);
                                    return;
                                } else {
                                    fi1.s("mRegisterRequestPermissionStorage");
                                    throw null;
                                }
                            }
                            androidx.fragment.app.FragmentManager fragmentManager = activityEdit.getSupportFragmentManager();
                            fi1.f(fragmentManager, "getSupportFragmentManager(...)");
                            androidx.fragment.app.Fragment permissionsDialog = new TermsDialogFragment();
                            Bundle args = new Bundle();
                            // The dialog receives the resource id of the entries to list, not the
                            // text itself.
                            args.putInt("id", R.array.permission_storage_entries);
                            permissionsDialog.setArguments(args);
                            ActivityEditResultHandler eventHandler = activityEdit.eventHandler;
                            if (eventHandler != null) {
                                fragmentManager.setFragmentResultListener("DIALOG_PERMISSIONS", activityEdit, eventHandler);
                            }
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(permissionsDialog, "DIALOG_PERMISSIONS");
                            // As with the name dialog, the add tolerates a saved state, runs at
                            // once, and swallows any failure.
                            transaction.commitAllowingStateLoss();
                            try {
                                fragmentManager.executePendingTransactions();
                                return;
                            } catch (Exception unused2) {
                                return;
                            }
                        } else {
                            fi1.s("mPrefs");
                            throw null;
                        }
                    }
                }
                // Reached only when every permission in the array is granted, which includes an
                // empty array.
                activityEdit.showSoundPicker();
                return;
            }
                
            case 8: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_sound_loop);
                CharSequence[] soundLoopList = activityEdit.getResources().getStringArray(R.array.arr_sound_loop);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    // The sound-loop value is the checked index, and the choice goes to type 7.
                    builder.setSingleChoiceItems(soundLoopList, dataAlarm.getSoundLoop(), new ActivityEditDialogListener(activityEdit, 7));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            case 9: {
                fi1.g(activityEdit, "this$0");
                androidx.fragment.app.FragmentManager fragmentManager = activityEdit.getSupportFragmentManager();
                fi1.f(fragmentManager, "getSupportFragmentManager(...)");
                // The same field is checked again before each of the four reads, so each read ends
                // in throw null on its own if the field is null.
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                String alarmText = dataAlarm.getAlarmText();
                DataAlarm dataAlarm_2 = activityEdit.dataAlarm;
                if (dataAlarm_2 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                String alarmName = dataAlarm_2.getAlarmName();
                DataAlarm dataAlarm_3 = activityEdit.dataAlarm;
                if (dataAlarm_3 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                int hour = dataAlarm_3.getHour();
                DataAlarm dataAlarm_4 = activityEdit.dataAlarm;
                if (dataAlarm_4 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                int minute = dataAlarm_4.getMinute();
                fi1.g(alarmText, "text");
                fi1.g(alarmName, "alarmName");
                // The dialog gets the speech text plus the name, hour and minute, for example hour
                // 7 and minute 30 for a 7:30 alarm.
                androidx.fragment.app.Fragment ttsDialog = new TtsDialog();
                Bundle args = new Bundle();
                args.putString("text", alarmText);
                args.putString("alarm_name", alarmName);
                args.putInt("hour", hour);
                args.putInt("minute", minute);
                ttsDialog.setArguments(args);
                ActivityEditResultHandler eventHandler = activityEdit.eventHandler;
                if (eventHandler != null) {
                    // Results come back to eventHandler under DIALOG_ALARM_TEXT, the same tag the
                    // dialog is added with.
                    fragmentManager.setFragmentResultListener("DIALOG_ALARM_TEXT", activityEdit, eventHandler);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(ttsDialog, "DIALOG_ALARM_TEXT");
                transaction.commitAllowingStateLoss();
                try {
                    fragmentManager.executePendingTransactions();
                    return;
                } catch (Exception unused3) {
                    return;
                }
            }
                
            case 10: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_text_start);
                CharSequence[] textStartList = activityEdit.getResources().getStringArray(R.array.arr_text_start);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    // The text-start value is the checked index, and the choice goes to type 8.
                    builder.setSingleChoiceItems(textStartList, dataAlarm.getTextStart(), new ActivityEditDialogListener(activityEdit, 8));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
                
            // Any index outside 0 to 10 lands here and opens the text-loop picker, which reports
            // to type 5.
            default: {
                fi1.g(activityEdit, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityEdit);
                builder.setTitle(R.string.str_text_loop);
                CharSequence[] textLoopList = activityEdit.getResources().getStringArray(R.array.arr_text_loop);
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm != null) {
                    builder.setSingleChoiceItems(textLoopList, dataAlarm.getTextLoop(), new ActivityEditDialogListener(activityEdit, 5));
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                    return;
                }
                fi1.s("mDataAlarm");
                throw null;
            }
        }
    }
}
