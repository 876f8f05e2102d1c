/*
 * Dispatches clicks from four kinds of dialog, chosen by type, with owner and captured cast to the
 * classes each branch expects. Type 0 copies seven weekday checks from a boolean array into the
 * ActivityEdit alarm. Type 1 serves the ActivityMain item menu, where the clicked index opens the
 * editor, duplicates the alarm in T_ALARM, asks to confirm deletion or schedules the alarm. Type 2
 * applies the clicked setting value, and any other type starts a coroutine that runs
 * fetchCoroutine for a HolidayDialogFragment. The duplicate path writes the database first and
 * changes the adapter only after the insert transaction is marked successful.
 */
package app.alarm.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.List;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.SettingsPrefs;
import app.setting.SettingValues;
import app.util.AppUtils;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import net.raltatia.talking_alarm.ui.ActivityMain;
import net.raltatia.talking_alarm.ui.ActivitySetting;

/**
 * Each field is set once in the constructor; a type paired with an owner or captured of another
 * class fails with ClassCastException on the first click, not at construction.
 */
public final class AlarmDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog this listener serves; owner and captured depend on it.
    public final int type;
    /**
     * ActivityEdit for type 0, ActivityMain for 1, ActivitySetting for 2 and an AlertDialog for
     * any other type.
     */
    public final Object owner;
    /**
     * The boolean array of weekday checks for type 0, the AlarmAdapter for 1, the String array of
     * setting values for 2 and a HolidayDialogFragment otherwise.
     */
    public final Object captured;

    public AlarmDialogClickListener(Object owner, int type, Object captured) {
        this.type = type;
        this.owner = owner;
        this.captured = captured;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Branches on the listener's type, not on the clicked index; i is used only by types 1 and
        // 2, where type 1 picks a menu action with it and type 2 an array slot.
        switch (this.type) {
            case 0: {
                ActivityEdit activityEdit = (ActivityEdit) this.owner;
                boolean[] checkedItems = (boolean[]) this.captured;
                fi1.g(activityEdit, "this$0");
                fi1.g(checkedItems, "$checkedItems");
                // Index k of checkedItems goes to week(k+1) as 1 or 0, so
                // {true,false,false,false,false,false,true} sets week1 and week7 to 1 and the rest
                // to 0; the array needs at least seven slots. Each step re-reads dataAlarm, and an
                // unset field ends the click in throw null, which raises NullPointerException.
                DataAlarm dataAlarm1 = activityEdit.dataAlarm;
                if (dataAlarm1 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm1.setWeek1(checkedItems[0] ? 1 : 0);
                DataAlarm dataAlarm2 = activityEdit.dataAlarm;
                if (dataAlarm2 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm2.setWeek2(checkedItems[1] ? 1 : 0);
                DataAlarm dataAlarm3 = activityEdit.dataAlarm;
                if (dataAlarm3 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm3.setWeek3(checkedItems[2] ? 1 : 0);
                DataAlarm dataAlarm4 = activityEdit.dataAlarm;
                if (dataAlarm4 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm4.setWeek4(checkedItems[3] ? 1 : 0);
                DataAlarm dataAlarm5 = activityEdit.dataAlarm;
                if (dataAlarm5 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm5.setWeek5(checkedItems[4] ? 1 : 0);
                DataAlarm dataAlarm6 = activityEdit.dataAlarm;
                if (dataAlarm6 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm6.setWeek6(checkedItems[5] ? 1 : 0);
                DataAlarm dataAlarm7 = activityEdit.dataAlarm;
                if (dataAlarm7 == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                dataAlarm7.setWeek7(checkedItems[6] ? 1 : 0);
                // Runs only after all seven flags are written, so the summary reflects the whole
                // selection at once.
                activityEdit.updateWeekSummary();
                return;
            }
            case 1: {
                ActivityMain activityMain = (ActivityMain) this.owner;
                AlarmAdapter alarmAdapter = (AlarmAdapter) this.captured;
                fi1.g(activityMain, "this$0");
                fi1.g(alarmAdapter, "$adapterAlarm");
                // scrollPosition, kept by ActivityMain, is the adapter index of the alarm every
                // action works on, while i is the menu index: 0 edit, 1 copy, 2 delete, 3
                // schedule.
                int scrollPosition = activityMain.scrollPosition;
                switch (i) {
                    case 0: {
                        // The editor learns which row to load from the recno extra and is started
                        // through ActivityMain's registered launcher, so its outcome is delivered
                        // to that launcher's callback.
                        int recno = alarmAdapter.getAlarm(scrollPosition).getRecno();
                        ActivityResultLauncher<Intent> activityResultLauncher = activityMain.activityResultLauncher;
                        if (activityResultLauncher == null) {
                            fi1.s("mRegisterEdit");
                            throw null;
                        }
                        Intent intent = new Intent(activityMain, ActivityEdit.class);
                        intent.putExtra("recno", recno);
                        activityResultLauncher.launch(intent);
                        return;
                    }
                    case 1: {
                        // The duplicate keeps the source's settings but gets a fixed suffix on its
                        // name and starts disabled, not skipped and without snooze info.
                        DataAlarm alarm = DataAlarm.copy(alarmAdapter.getAlarm(scrollPosition));
                        alarm.setAlarmName(alarm.getAlarmName() + " - \u30b3\u30d4\u30fc");
                        alarm.setEnable(false);
                        alarm.setSkip(false);
                        alarm.setSnoozeInfo("");
                        SQLiteDatabase database = null;
                        try {
                            database = AlarmDbHelper.Companion.instance(activityMain).getWritableDatabase();
                            // The insert and the rowid query share one transaction;
                            // setTransactionSuccessful is reached only if both complete without an
                            // exception.
                            database.beginTransactionNonExclusive();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("alarm_name", alarm.getAlarmName());
                            contentValues.put("hour", Integer.valueOf(alarm.getHour()));
                            contentValues.put("minute", Integer.valueOf(alarm.getMinute()));
                            contentValues.put("week1", Integer.valueOf(alarm.getWeek1()));
                            contentValues.put("week2", Integer.valueOf(alarm.getWeek2()));
                            contentValues.put("week3", Integer.valueOf(alarm.getWeek3()));
                            contentValues.put("week4", Integer.valueOf(alarm.getWeek4()));
                            contentValues.put("week5", Integer.valueOf(alarm.getWeek5()));
                            contentValues.put("week6", Integer.valueOf(alarm.getWeek6()));
                            contentValues.put("week7", Integer.valueOf(alarm.getWeek7()));
                            contentValues.put("alarm_sound", alarm.getAlarmSound());
                            contentValues.put("alarm_text", alarm.getAlarmText());
                            contentValues.put("text_start", Integer.valueOf(alarm.getTextStart()));
                            contentValues.put("text_loop", Integer.valueOf(alarm.getTextLoop()));
                            contentValues.put("volume", Integer.valueOf(alarm.getVolume()));
                            contentValues.put("volume_tts", Integer.valueOf(alarm.getVolumeTts()));
                            // vibrator, auto_snooze and holiday are written as 1 or 0 ints, while
                            // enable and skip go in as Boolean values.
                            contentValues.put("vibrator", Integer.valueOf(alarm.getVibrator() ? 1 : 0));
                            contentValues.put("snooze_interval", Integer.valueOf(alarm.getSnoozeInterval()));
                            contentValues.put("auto_snooze", Integer.valueOf(alarm.getAutoSnooze() ? 1 : 0));
                            contentValues.put("snooze_cnt", Integer.valueOf(alarm.getSnoozeCnt()));
                            contentValues.put("enable", Boolean.valueOf(alarm.getEnable()));
                            contentValues.put("skip", Boolean.valueOf(alarm.getSkip()));
                            // snooze_state is always 0 for a copy, whatever the source alarm's
                            // state.
                            contentValues.put("snooze_state", 0);
                            contentValues.put("holiday", Integer.valueOf(alarm.getHoliday() ? 1 : 0));
                            database.insert("T_ALARM", null, contentValues);
                            // The insert's own return value is unused; the new row's id is read
                            // back with last_insert_rowid, and recno stays 0 when the cursor is
                            // null or has no row.
                            Cursor cursor = database.rawQuery("SELECT last_insert_rowid()", null);
                            int recno = 0;
                            if (cursor != null) {
                                try {
                                    recno = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                                } catch (Throwable th) {
                                    // The cursor is closed even when reading fails, and the
                                    // throwable then propagates to the outer catch.
                                    CloseableKt.closeFinally(cursor, th);
                                    throw th;
                                }
                                CloseableKt.closeFinally(cursor, null);
                            }
                            // The copy gets its id only after the row exists, so the adapter entry
                            // added below matches the stored row.
                            alarm.setRecno(recno);
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            AppUtils.showError(activityMain, e);
                            return;
                        } finally {
                            AppUtils.closeDatabase(database);
                        }
                        AlarmAdapter mainAdapter = activityMain.adapter;
                        if (mainAdapter == null) {
                            fi1.s("mAdapter");
                            throw null;
                        }
                        List<DataAlarm> list = mainAdapter.alarms;
                        int size = list.size();
                        // Appends at the current end: with 5 alarms the copy goes to index 5 and
                        // exactly one inserted row is announced there.
                        list.add(size, alarm);
                        mainAdapter.notifyItemRangeInserted(size, 1);
                        SettingsPrefs settingsPrefs = activityMain.prefs;
                        if (settingsPrefs == null) {
                            fi1.s("mPrefs");
                            throw null;
                        }
                        // With sort 0 the copy stays last and the list scrolls to it; any other
                        // sort value hands the copy to mainAlarmJob in a coroutine launched with
                        // ActivityMain as its scope.
                        if (settingsPrefs.preferences.getInt("sort", 0) == 0) {
                            RecyclerView recyclerView = activityMain.recyclerView;
                            if (recyclerView == null) {
                                fi1.s("mRvMain");
                                throw null;
                            }
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                AlarmAdapter currentAdapter = activityMain.adapter;
                                if (currentAdapter == null) {
                                    fi1.s("mAdapter");
                                    throw null;
                                }
                                // size - 1 is the copy's index, e.g. 5 once the list has grown to
                                // 6 alarms.
                                layoutManager.scrollToPosition(currentAdapter.alarms.size() - 1);
                            }
                        } else {
                            BuildersKt.launch(activityMain, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> MainAlarmJobKt.mainAlarmJob(activityMain, alarm, c));
                        }
                        return;
                    }
                    // Deleting first asks for confirmation, with the alarm name as the title. The
                    // removal itself happens only in MainDialogListener kind 1.
                    case 2: {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityMain);
                        builder.setTitle(alarmAdapter.getAlarm(scrollPosition).getAlarmName());
                        builder.setMessage(R.string.msg_confirm_delete);
                        builder.setNegativeButton(R.string.str_cancel, null);
                        builder.setPositiveButton(R.string.str_ok, new MainDialogListener(activityMain, 1));
                        builder.show();
                        return;
                    }
                    case 3:
                        // Scheduling needs no confirmation: the selected alarm's recno goes to
                        // AppUtils.scheduleAlarm directly.
                        AppUtils.scheduleAlarm(activityMain, alarmAdapter.getAlarm(scrollPosition).getRecno(), true, false);
                        return;
                    // Menu indexes past 3 do nothing.
                    default:
                        return;
                }
            }
            case 2: {
                ActivitySetting activitySetting = (ActivitySetting) this.owner;
                String[] values = (String[]) this.captured;
                fi1.g(activitySetting, "this$0");
                fi1.g(values, "$values");
                // values must be parallel to the dialog's items: the clicked index picks its
                // string, and an index past the array's end throws ArrayIndexOutOfBoundsException.
                String value = values[i];
                fi1.f(value, "get(...)");
                SettingValues.apply(activitySetting, value);
                return;
            }
            default: {
                // owner and captured swap roles here: owner is the dialog and captured the
                // fragment.
                AlertDialog dialog = (AlertDialog) this.owner;
                HolidayDialogFragment holidayDialogFragment = (HolidayDialogFragment) this.captured;
                fi1.g(dialog, "$this_apply");
                fi1.g(holidayDialogFragment, "this$0");
                // The coroutine is launched in the dialog's lifecycleScope, so it is cancelled
                // when that lifecycle is destroyed; fetchCoroutine receives the fragment, not the
                // dialog.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> FetchCoroutineKt.fetchCoroutine(holidayDialogFragment, c));
                return;
            }
        }
    }
}
