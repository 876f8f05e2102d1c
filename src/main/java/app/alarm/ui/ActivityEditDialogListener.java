/*
 * Handles clicks from the alarm edit screen's dialogs, and the dialogType set at construction
 * picks what a click does, so one class serves many dialogs. Most branches write the tapped item
 * index straight into the activity's DataAlarm, refresh the matching summary on the activity and
 * dismiss the dialog. Other branches launch a ringtone or audio-document picker, clear the repeat
 * days, open a weekday or date picker, or finish the activity. Each read of activity.dataAlarm or
 * of a picker launcher is null-checked and ends in a throw when the field is unset, so the
 * activity must fill those fields before any of these dialogs can be clicked.
 */
package app.alarm.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Calendar;

import app.receiver.ShowErrorToast;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import text.StringUtils;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;

/**
 * Each dialog on the edit screen gets its own instance, and the int passed to the constructor
 * fixes which branch of onClick runs for every click on that dialog.
 */
public final class ActivityEditDialogListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector: 0 snooze interval, 1 snooze count, 2 sound source, 3 clear days, 4 repeat
     * mode, 5 text loop, 6 finish, 7 sound loop, 8 text start; any other value reaches the default
     * branch, which writes week6.
     */
    public final int dialogType;
    /**
     * Edit screen whose dataAlarm is changed and whose summary methods are called after each
     * change; the listener keeps this reference for as long as the dialog holds the listener.
     */
    public final ActivityEdit activity;

    public ActivityEditDialogListener(ActivityEdit activityEdit, int i) {
        this.dialogType = i;
        this.activity = activityEdit;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean[] zArr;
        ActivityEdit activityEdit = this.activity;
        switch (this.dialogType) {
            case 0:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm = activityEdit.dataAlarm;
                if (dataAlarm == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // The index itself becomes the stored value: tapping the third entry stores 2, and
                // the summary is redrawn from that value before the dialog closes.
                dataAlarm.setSnoozeInterval(i);
                activityEdit.updateSnoozeIntervalSummary();
                dialogInterface.dismiss();
                return;
            case 1:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm2 = activityEdit.dataAlarm;
                if (dataAlarm2 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Same index-as-value rule as the snooze interval, so the list order in the dialog
                // must match the count values the model expects.
                dataAlarm2.setSnoozeCnt(i);
                activityEdit.updateSnoozeCntSummary();
                dialogInterface.dismiss();
                return;
            case 2:
                fi1.g(activityEdit, "this$0");
                try {
                    // Items 0 and 1 open the system ringtone picker; every other index opens a
                    // document picker for an audio file instead.
                    if (i == 0 || i == 1) {
                        androidx.activity.result.ActivityResultLauncher<Intent> ringtonePicker = activityEdit.ringtonePickerLauncher;
                        if (ringtonePicker == null) {
                            fi1.s("mRegisterRingtonePicker");
                            throw null;
                        }
                        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                        // Item 0 lists alarm tones and item 1 notification tones, so the picker's
                        // tone list follows the tapped entry.
                        intent.putExtra("android.intent.extra.ringtone.TYPE", i == 0 ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION);
                        // A silent entry is offered and the default entry is hidden, so the user
                        // must choose a concrete tone or silence.
                        intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                        intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", false);
                        DataAlarm dataAlarm3 = activityEdit.dataAlarm;
                        if (dataAlarm3 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        // The current sound is preselected only when it is non-empty and contains
                        // no '#'; values with '#' are never passed to Uri.parse, and the picker
                        // then opens with nothing preselected.
                        if (!StringUtils.isEmpty(dataAlarm3.getAlarmSound())) {
                            DataAlarm dataAlarm4 = activityEdit.dataAlarm;
                            if (dataAlarm4 == null) {
                                fi1.s("mDataAlarm");
                                throw null;
                            }
                            if (!StringUtils.contains(dataAlarm4.getAlarmSound(), "#")) {
                                DataAlarm dataAlarm5 = activityEdit.dataAlarm;
                                if (dataAlarm5 == null) {
                                    fi1.s("mDataAlarm");
                                    throw null;
                                }
                                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(dataAlarm5.getAlarmSound()));
                            }
                        }
                        // The picked ringtone comes back through the callback registered with
                        // ringtonePickerLauncher on the activity, not through this listener.
                        ringtonePicker.launch(intent);
                    } else {
                        androidx.activity.result.ActivityResultLauncher<Intent> audioPicker = activityEdit.audioFilePickerLauncher;
                        if (audioPicker == null) {
                            fi1.s("mRegisterAudioPicker");
                            throw null;
                        }
                        // OPEN_DOCUMENT with the OPENABLE category limits results to documents
                        // whose content can be opened as a stream.
                        Intent documentIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        documentIntent.addCategory("android.intent.category.OPENABLE");
                        // A persistable read grant can be taken on the returned document.
                        documentIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        documentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        documentIntent.setType("audio/*");
                        // Wrapping the request in a chooser titled with str_choice lets the user
                        // choose which document app answers it; the result goes to
                        // audioFilePickerLauncher's callback.
                        audioPicker.launch(Intent.createChooser(documentIntent, activityEdit.getString(R.string.str_choice)));
                    }
                } catch (Exception e) {
                    // A failed launch, such as no app answering the intent, is logged; a toast
                    // follows only when the exception carries a non-empty message, otherwise the
                    // click ends silently.
                    try {
                        e.printStackTrace();
                        String message = e.getMessage();
                        if (message != null && !StringUtils.isEmpty(message)) {
                            GlobalScope globalTaskScope = GlobalScope.INSTANCE;
                            // The toast job runs on the main dispatcher from GlobalScope, so it is
                            // not bound to the activity's lifecycle.
                            BuildersKt.launch(globalTaskScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowErrorToast(activityEdit, e, null));
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 3:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm6 = activityEdit.dataAlarm;
                if (dataAlarm6 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Zeroing all seven week fields clears any weekday selection and also any stored
                // specific date, since a date is kept in week1 to week3.
                dataAlarm6.setWeek1(0);
                DataAlarm dataAlarm7 = activityEdit.dataAlarm;
                if (dataAlarm7 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm7.setWeek2(0);
                DataAlarm dataAlarm8 = activityEdit.dataAlarm;
                if (dataAlarm8 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm8.setWeek3(0);
                DataAlarm dataAlarm9 = activityEdit.dataAlarm;
                if (dataAlarm9 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm9.setWeek4(0);
                DataAlarm dataAlarm10 = activityEdit.dataAlarm;
                if (dataAlarm10 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm10.setWeek5(0);
                DataAlarm dataAlarm11 = activityEdit.dataAlarm;
                if (dataAlarm11 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm11.setWeek6(0);
                DataAlarm dataAlarm12 = activityEdit.dataAlarm;
                if (dataAlarm12 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm12.setWeek7(0);
                // Only the summary is refreshed here; unlike the list branches this one makes no
                // dismiss call.
                activityEdit.updateWeekSummary();
                return;
            case 4:
                fi1.g(activityEdit, "this$0");
                // Item 0 opens a weekday multi-choice dialog and item 1 a date picker; any other
                // index does nothing.
                if (i == 0) {
                    // Labels run week1 to week7 in order, matching the positions of the
                    // checked-state array built below.
                    String[] strArr6 = {activityEdit.getString(R.string.str_week1), activityEdit.getString(R.string.str_week2), activityEdit.getString(R.string.str_week3), activityEdit.getString(R.string.str_week4), activityEdit.getString(R.string.str_week5), activityEdit.getString(R.string.str_week6), activityEdit.getString(R.string.str_week7)};
                    DataAlarm dataAlarm13 = activityEdit.dataAlarm;
                    if (dataAlarm13 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // When week7 holds 9 every box starts unchecked; otherwise a box is checked
                    // only when its field equals exactly 1, so a stored year of 1900 or more in
                    // week1 shows as unchecked.
                    if (dataAlarm13.getWeek7() == 9) {
                        zArr = new boolean[]{false, false, false, false, false, false, false};
                    } else {
                        boolean[] zArr2 = new boolean[7];
                        DataAlarm dataAlarm14 = activityEdit.dataAlarm;
                        if (dataAlarm14 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[0] = dataAlarm14.getWeek1() == 1;
                        DataAlarm dataAlarm15 = activityEdit.dataAlarm;
                        if (dataAlarm15 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[1] = dataAlarm15.getWeek2() == 1;
                        DataAlarm dataAlarm16 = activityEdit.dataAlarm;
                        if (dataAlarm16 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[2] = dataAlarm16.getWeek3() == 1;
                        DataAlarm dataAlarm17 = activityEdit.dataAlarm;
                        if (dataAlarm17 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[3] = dataAlarm17.getWeek4() == 1;
                        DataAlarm dataAlarm18 = activityEdit.dataAlarm;
                        if (dataAlarm18 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[4] = dataAlarm18.getWeek5() == 1;
                        DataAlarm dataAlarm19 = activityEdit.dataAlarm;
                        if (dataAlarm19 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[5] = dataAlarm19.getWeek6() == 1;
                        DataAlarm dataAlarm20 = activityEdit.dataAlarm;
                        if (dataAlarm20 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        zArr2[6] = dataAlarm20.getWeek7() == 1;
                        zArr = zArr2;
                    }
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activityEdit);
                    dialogBuilder.setTitle(R.string.str_days_of_week);
                    // Cancel has no listener of its own and only closes the dialog.
                    dialogBuilder.setNegativeButton(R.string.str_cancel, null);
                    // The same zArr instance goes to the OK listener, the multi-choice listener
                    // and the builder, so all three share one array of checked states.
                    dialogBuilder.setPositiveButton(R.string.str_ok, new AlarmDialogClickListener(activityEdit, 0, zArr));
                    dialogBuilder.setMultiChoiceItems(strArr6, zArr, new CheckedItemsClickListener(zArr));
                    dialogBuilder.show();
                    return;
                }
                if (i == 1) {
                    // Starts on the current date; the stored date replaces it below only when
                    // week1 holds a year.
                    Calendar calendar = Calendar.getInstance();
                    DataAlarm dataAlarm21 = activityEdit.dataAlarm;
                    if (dataAlarm21 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // A specific date is stored as year/month/day in the first three week fields
                    if (dataAlarm21.getWeek1() >= 1900) {
                        // Values in week1 below 1900 are read as weekday flags, and the picker
                        // then opens on today.
                        DataAlarm dataAlarm22 = activityEdit.dataAlarm;
                        if (dataAlarm22 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        calendar.set(Calendar.YEAR, dataAlarm22.getWeek1());
                        DataAlarm dataAlarm23 = activityEdit.dataAlarm;
                        if (dataAlarm23 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        calendar.set(Calendar.MONTH, dataAlarm23.getWeek2());
                        DataAlarm dataAlarm24 = activityEdit.dataAlarm;
                        if (dataAlarm24 == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        calendar.set(Calendar.DAY_OF_MONTH, dataAlarm24.getWeek3());
                    }
                    // DatePickerDialog also takes a 0-based month, so Calendar.MONTH passes
                    // straight through.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activityEdit, R.style.DatePickerDialogStyle, new AlarmDateListener(activityEdit), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Touching outside does not close the picker; the chosen date is handled by
                    // AlarmDateListener.
                    datePickerDialog.setCanceledOnTouchOutside(false);
                    datePickerDialog.show();
                    return;
                }
                // Indexes other than 0 and 1 are ignored, and the dialog is left to close on its
                // own.
                return;
            case 5:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm25 = activityEdit.dataAlarm;
                if (dataAlarm25 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Stores the tapped index as the text loop value, then refreshes its summary and
                // closes the dialog.
                dataAlarm25.setTextLoop(i);
                activityEdit.updateTextLoopSummary();
                dialogInterface.dismiss();
                return;
            case 6:
                fi1.g(activityEdit, "this$0");
                // Closes the edit screen without touching dataAlarm.
                activityEdit.finish();
                return;
            case 7:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm26 = activityEdit.dataAlarm;
                if (dataAlarm26 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Stores the tapped index as the sound loop value, following the same
                // index-as-value rule.
                dataAlarm26.setSoundLoop(i);
                activityEdit.updateSoundLoopSummary();
                dialogInterface.dismiss();
                return;
            case 8:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm27 = activityEdit.dataAlarm;
                if (dataAlarm27 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Stores the tapped index as the text start value before refreshing its summary.
                dataAlarm27.setTextStart(i);
                activityEdit.updateTextStartSummary();
                dialogInterface.dismiss();
                return;
            default:
                fi1.g(activityEdit, "this$0");
                DataAlarm dataAlarm28 = activityEdit.dataAlarm;
                if (dataAlarm28 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Unmatched dialog types write the index into week6 and refresh the every-few-days
                // summary, so week6 also holds that count: tapping the fifth entry stores 4.
                dataAlarm28.setWeek6(i);
                activityEdit.updateEveryFewDaysSummary();
                dialogInterface.dismiss();
                return;
        }
    }
}
