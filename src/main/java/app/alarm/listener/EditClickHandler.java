/*
 * Handles click events for several unrelated views, choosing its behaviour by the integer kind
 * given at construction and casting the stored target to the type that kind expects. Kinds 0 to 3
 * are one-step actions: forwarding a dialog button's message, collapsing a toolbar's expanded
 * action view, performing a preference click, and calling U on a date picker object with a value
 * chosen from its i0. Any other kind saves the alarm being edited in an ActivityEdit. It checks
 * the alarm, writes it to the T_ALARM table inside a transaction, cancels and reschedules it, and
 * then returns it to the calling activity as the result before finishing.
 */
package app.alarm.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import com.google.android.material.datepicker.l_2;

import db.DatabaseCleanup;

import menu.ExpandableMenuItem;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;

import widget.ExpandedMenuPresenter;

import java.util.Calendar;

import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import net.raltatia.talking_alarm.ui.ActivitySetting;

import text.StringUtils;

/**
 * One listener class serves many views; a new instance must pair each kind with a target of the
 * matching type, or the cast in that branch throws ClassCastException on the first click.
 */
public final class EditClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 3 pick the small actions, and every other value,
     * negative ones included, falls through to the alarm save.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch, so the type is checked only when a click arrives:
     * ButtonMessages for 0, Toolbar for 1, Preference for 2, l_2 for 3, ActivityEdit otherwise.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched kind and target only fail later,
     * inside onClick.
     */
    public EditClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with break, so exactly one branch runs per click.
        switch (kind) {
            case 0: {
                // Dialog button: send the clicked button's message, then notify the handler
                ButtonMessages buttonMessages = (ButtonMessages) target;
                // Stays null when the clicked view matches no button, or when the matched button
                // has no message; then nothing is sent for it.
                Message message = null;
                // Message.obtain copies the stored message, so the original can be sent again on
                // every later click; a Message that has already been sent cannot be reused
                // directly.
                if (view == buttonMessages.positiveButton && buttonMessages.positiveMessage != null) {
                    message = Message.obtain(buttonMessages.positiveMessage);
                } else if (view == buttonMessages.negativeButton && buttonMessages.negativeMessage != null) {
                    message = Message.obtain(buttonMessages.negativeMessage);
                } else if (view == buttonMessages.neutralButton && buttonMessages.neutralMessage != null) {
                    message = Message.obtain(buttonMessages.neutralMessage);
                }
                // Only the matched button's copy is sent, to the target handler recorded in that
                // message.
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, even one that matched no button, as a message with what set
                // to 1 and the which value as its object.
                buttonMessages.handler.obtainMessage(1, buttonMessages.which).sendToTarget();
                break;
            }
            case 1: {
                // Collapse the toolbar's expanded action view, if any
                Toolbar toolbar = (Toolbar) target;
                // The presenter is built from the toolbar on each click rather than kept between
                // clicks.
                ExpandedMenuPresenter presenter = new ExpandedMenuPresenter(toolbar);
                ExpandableMenuItem actionMenuItem = null;
                // The current item is null when no action view is expanded. In that case the
                // click does nothing.
                if (presenter != null) {
                    actionMenuItem = presenter.currentExpandedItem;
                }
                // Only an expanded item is collapsed; when no item is expanded the click has no
                // effect.
                if (actionMenuItem != null) {
                    actionMenuItem.collapseActionView();
                }
                break;
            }
            // Forwards the click to the preference, so it acts as if the preference row itself had
            // been tapped.
            case 2: {
                ((Preference) target).performClick();
                break;
            }
            case 3: {
                // Toggle between the two selector modes
                l_2 materialDatePicker = (l_2) target;
                // Only values 1 and 2 are handled; for example, i0 of 2 leads to U(1) and i0 of 1
                // leads to U(2). Any other value leaves the picker untouched.
                int currentInputMode = materialDatePicker.i0;
                if (currentInputMode == 2) {
                    materialDatePicker.U(1);
                } else if (currentInputMode == 1) {
                    materialDatePicker.U(2);
                }
                break;
            }

            // The save path. Every read of dataAlarm below is preceded by a null check ending in
            // throw null, so execution never continues with a null alarm.
            default: {
                // Save the edited alarm and return it to the caller
                fi1.g(view, "view");
                ActivityEdit activityEdit = (ActivityEdit) target;

                // Copies the screen's inputs into dataAlarm first, so every check and database
                // write below sees the values the user just entered.
                activityEdit.saveFieldsToAlarm();

                DataAlarm dataAlarm = activityEdit.dataAlarm;
                // A missing alarm at this point means onClick cannot save anything, so it throws
                // instead of continuing.
                if (dataAlarm == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // A week7 of 9 marks a one-off date held in week1..week3; reject it if already past
                if (dataAlarm.getWeek7() == 9) {
                    // Starts from the current instant and overwrites the date and time fields, so
                    // the result is the alarm's exact minute in the default time zone.
                    Calendar calendar = Calendar.getInstance();
                    DataAlarm alarmForYear = activityEdit.dataAlarm;
                    if (alarmForYear == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    calendar.set(Calendar.YEAR, alarmForYear.getWeek1());
                    DataAlarm alarmForMonth = activityEdit.dataAlarm;
                    if (alarmForMonth == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // Calendar.MONTH is zero-based, so week2 is used as it stands: 0 means January
                    // and 11 means December.
                    calendar.set(Calendar.MONTH, alarmForMonth.getWeek2());
                    DataAlarm alarmForDay = activityEdit.dataAlarm;
                    if (alarmForDay == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, alarmForDay.getWeek3());
                    DataAlarm alarmForHour = activityEdit.dataAlarm;
                    if (alarmForHour == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // The 24-hour hour of day runs from 0 to 23.
                    calendar.set(Calendar.HOUR_OF_DAY, alarmForHour.getHour());

                    DataAlarm alarmForMinute = activityEdit.dataAlarm;
                    if (alarmForMinute == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    calendar.set(Calendar.MINUTE, alarmForMinute.getMinute());

                    // Seconds and milliseconds are cleared so the comparison is made at the
                    // alarm's whole minute.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // The comparison uses greater-or-equal, so the current minute also counts as
                    // past. For example, if it is 10:30:20 and the alarm is set for today at
                    // 10:30, the alarm time is 10:30:00, which is earlier, so the toast is shown
                    // and nothing is saved.
                    if (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
                        Toast.makeText(activityEdit, R.string.msg_alarm_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                DataAlarm alarmForCheck = activityEdit.dataAlarm;
                if (alarmForCheck == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // Alarm text containing the "#MC" marker is only saved while notification access
                // is granted.
                if (StringUtils.contains(alarmForCheck.getAlarmText(), "#MC")) {
                    // When access is missing, the user is sent to the settings screen and the save
                    // is dropped; nothing is written, and the user has to press save again after
                    // granting access.
                    if (!TalkingAlarmUtils.isNotificationListenerEnabled(activityEdit)) {
                        Toast.makeText(activityEdit, R.string.msg_allow_access_notification, Toast.LENGTH_LONG).show();

                        ActivitySetting.Companion.openNotificationSettings(activityEdit);
                        return;
                    }
                }
                // Declared outside the try so that the finally block can hand it to closeDatabase
                // even when getWritableDatabase throws; in that case null is passed.
                SQLiteDatabase database = null;
                // Starts as true and is cleared only by the catch block, so the scheduling and
                // finish steps below run only when every statement in the try completed.
                boolean success = true;
                try {
                    // Every database step from here on runs inside this try, so any exception ends
                    // the whole save in the catch block.
                    SQLiteDatabase writableDatabase = AlarmDbHelper.companion.getInstance(activityEdit).getWritableDatabase();
                    database = writableDatabase;
                    // The transaction is marked successful only at the end of the try, so an
                    // exception thrown partway through never reaches setTransactionSuccessful.
                    database.beginTransactionNonExclusive();
                    // Holds one value per T_ALARM column. The same set is used for both insert and
                    // update, so both paths write identical columns.
                    ContentValues contentValues = new ContentValues();
                    DataAlarm alarmForName = activityEdit.dataAlarm;
                    if (alarmForName == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("alarm_name", alarmForName.getAlarmName());

                    DataAlarm alarmForHour = activityEdit.dataAlarm;
                    if (alarmForHour == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("hour", Integer.valueOf(alarmForHour.getHour()));

                    DataAlarm alarmForMinute = activityEdit.dataAlarm;
                    if (alarmForMinute == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("minute", Integer.valueOf(alarmForMinute.getMinute()));

                    DataAlarm alarmForWeek1 = activityEdit.dataAlarm;
                    if (alarmForWeek1 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week1", Integer.valueOf(alarmForWeek1.getWeek1()));

                    DataAlarm alarmForWeek2 = activityEdit.dataAlarm;
                    if (alarmForWeek2 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week2", Integer.valueOf(alarmForWeek2.getWeek2()));

                    DataAlarm alarmForWeek3 = activityEdit.dataAlarm;
                    if (alarmForWeek3 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week3", Integer.valueOf(alarmForWeek3.getWeek3()));

                    DataAlarm alarmForWeek4 = activityEdit.dataAlarm;
                    if (alarmForWeek4 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week4", Integer.valueOf(alarmForWeek4.getWeek4()));

                    DataAlarm alarmForWeek5 = activityEdit.dataAlarm;
                    if (alarmForWeek5 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week5", Integer.valueOf(alarmForWeek5.getWeek5()));

                    DataAlarm alarmForWeek6 = activityEdit.dataAlarm;
                    if (alarmForWeek6 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week6", Integer.valueOf(alarmForWeek6.getWeek6()));

                    DataAlarm alarmForWeek7 = activityEdit.dataAlarm;
                    if (alarmForWeek7 == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("week7", Integer.valueOf(alarmForWeek7.getWeek7()));

                    DataAlarm alarmForSound = activityEdit.dataAlarm;
                    if (alarmForSound == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("alarm_sound", alarmForSound.getAlarmSound());

                    DataAlarm alarmForSoundCheck = activityEdit.dataAlarm;
                    if (alarmForSoundCheck == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // A sound given as "#" + content URI needs persisted read access
                    if (StringUtils.startsWith(alarmForSoundCheck.getAlarmSound(), "#")) {
                        try {
                            ContentResolver contentResolver = activityEdit.getContentResolver();
                            DataAlarm alarmForUri = activityEdit.dataAlarm;
                            if (alarmForUri == null) {
                                fi1.s("mDataAlarm");
                                throw null;
                            }
                            // substring(1) drops only the leading "#", so whatever follows it is
                            // parsed as the URI.
                            String substring = alarmForUri.getAlarmSound().substring(1);
                            fi1.f(substring, "substring(...)");
                            // The read grant is persisted so the sound can still be opened after
                            // the app restarts.
                            contentResolver.takePersistableUriPermission(Uri.parse(substring), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception ignored) {
                            // Any failure, in parsing or in taking the permission, is replaced by
                            // an exception carrying the msg_not_sound text. The outer catch then
                            // reports it, and nothing is saved.
                            throw new Exception(activityEdit.getString(R.string.msg_not_sound));
                        }
                    }
                    DataAlarm alarmForText = activityEdit.dataAlarm;
                    if (alarmForText == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("alarm_text", alarmForText.getAlarmText());

                    DataAlarm alarmForTextStart = activityEdit.dataAlarm;
                    if (alarmForTextStart == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("text_start", Integer.valueOf(alarmForTextStart.getTextStart()));

                    DataAlarm alarmForTextLoop = activityEdit.dataAlarm;
                    if (alarmForTextLoop == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("text_loop", Integer.valueOf(alarmForTextLoop.getTextLoop()));

                    DataAlarm alarmForVolume = activityEdit.dataAlarm;
                    if (alarmForVolume == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("volume", Integer.valueOf(alarmForVolume.getVolume()));

                    DataAlarm alarmForVolumeTts = activityEdit.dataAlarm;
                    if (alarmForVolumeTts == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("volume_tts", Integer.valueOf(alarmForVolumeTts.getVolumeTts()));

                    DataAlarm alarmForVibrator = activityEdit.dataAlarm;
                    if (alarmForVibrator == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // Boolean settings are stored as integers, 1 for true and 0 for false; the
                    // same holds for auto_snooze and holiday below.
                    contentValues.put("vibrator", Integer.valueOf(alarmForVibrator.getVibrator() ? 1 : 0));

                    DataAlarm alarmForSnoozeInterval = activityEdit.dataAlarm;
                    if (alarmForSnoozeInterval == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("snooze_interval", Integer.valueOf(alarmForSnoozeInterval.getSnoozeInterval()));

                    DataAlarm alarmForAutoSnooze = activityEdit.dataAlarm;
                    if (alarmForAutoSnooze == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("auto_snooze", Integer.valueOf(alarmForAutoSnooze.getAutoSnooze() ? 1 : 0));

                    DataAlarm alarmForSnoozeCnt = activityEdit.dataAlarm;
                    if (alarmForSnoozeCnt == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("snooze_cnt", Integer.valueOf(alarmForSnoozeCnt.getSnoozeCnt()));

                    // Every save re-enables the alarm, clears its skip flag and resets
                    // snooze_state to 0, whatever the earlier row held.
                    contentValues.put("enable", Boolean.TRUE);
                    contentValues.put("skip", Boolean.FALSE);
                    contentValues.put("snooze_state", Integer.valueOf(0));

                    DataAlarm alarmForHoliday = activityEdit.dataAlarm;
                    if (alarmForHoliday == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("holiday", Integer.valueOf(alarmForHoliday.getHoliday() ? 1 : 0));

                    DataAlarm alarmForSoundLoop = activityEdit.dataAlarm;
                    if (alarmForSoundLoop == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    contentValues.put("sound_loop", Integer.valueOf(alarmForSoundLoop.getSoundLoop()));

                    DataAlarm alarmForRecno = activityEdit.dataAlarm;
                    if (alarmForRecno == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // A recno of 0 marks an alarm that has no row yet, so it is inserted; any
                    // other value updates the existing row.
                    if (alarmForRecno.getRecno() == 0) {
                        database.insert("T_ALARM", null, contentValues);
                        int lastInsertId = 0;
                        // Reads the rowid of the insert just made on this connection, so the new
                        // row's key can be written back into the alarm.
                        Cursor cursor = database.rawQuery("SELECT last_insert_rowid()", null);
                        // When the cursor is null or has no row, lastInsertId stays 0, and the
                        // alarm keeps recno 0 for the scheduling calls below.
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    lastInsertId = cursor.getInt(0);
                                }
                            } catch (Throwable error) {
                                // On a failure while reading, the cursor is closed together with
                                // the error, which is then rethrown to the outer catch.
                                try {
                                    throw error;
                                } finally {
                                    CloseableKt.closeFinally(cursor, error);
                                }
                            }
                            // The normal path closes the cursor with no pending error, so the
                            // cursor is closed whether or not reading succeeded.
                            CloseableKt.closeFinally(cursor, null);
                        }
                        DataAlarm alarmForInsert = activityEdit.dataAlarm;
                        if (alarmForInsert == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        // The new key must be stored here, because the cancel, reschedule and
                        // result steps below all read getRecno.
                        alarmForInsert.setRecno(lastInsertId);
                    } else {
                        // The same recno filter is reused for both T_ALARM and T_SNOOZE, so both
                        // tables are matched on a column called recno.
                        String whereClause = "recno = ?";
                        String[] updateArgs = new String[1];
                        DataAlarm alarmForUpdate = activityEdit.dataAlarm;
                        if (alarmForUpdate == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        updateArgs[0] = String.valueOf(alarmForUpdate.getRecno());
                        database.update("T_ALARM", contentValues, whereClause, updateArgs);

                        String[] deleteArgs = new String[1];
                        DataAlarm alarmForDelete = activityEdit.dataAlarm;
                        if (alarmForDelete == null) {
                            fi1.s("mDataAlarm");
                            throw null;
                        }
                        deleteArgs[0] = String.valueOf(alarmForDelete.getRecno());
                        // Removes any snooze rows kept for this alarm, in line with snooze_state
                        // being reset to 0 above.
                        database.delete("T_SNOOZE", whereClause, deleteArgs);
                    }

                    // Reached only after every write above succeeded.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failed save is reported through DatabaseCleanup and marks success as
                    // false, so the activity stays open with the user's edits.
                    DatabaseCleanup.reportError(activityEdit, e);
                    success = false;
                } finally {
                    // Runs on both success and failure, and receives null when no database was
                    // opened.
                    DatabaseCleanup.closeDatabase(database);
                }
                // Both pending schedules for this recno, the one cancelled with false and the one
                // cancelled with true, are cleared before the alarm is scheduled again from its
                // new values.
                if (success) {
                    DataAlarm alarmForCancel = activityEdit.dataAlarm;
                    if (alarmForCancel == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    TalkingAlarmUtils.cancelAlarm(activityEdit, alarmForCancel.getRecno(), false);
                    DataAlarm alarmForCancelSnooze = activityEdit.dataAlarm;
                    if (alarmForCancelSnooze == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    TalkingAlarmUtils.cancelAlarm(activityEdit, alarmForCancelSnooze.getRecno(), true);
                    DataAlarm alarmForSchedule = activityEdit.dataAlarm;
                    if (alarmForSchedule == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // Schedules the alarm using the recno that was just saved, which for a new
                    // alarm is the rowid read after the insert.
                    TalkingAlarmUtils.rescheduleAlarm(activityEdit, alarmForSchedule.getRecno(), true, true);
                    // Refreshes the status bar notification after rescheduling, so it reflects the
                    // schedule that now includes this alarm.
                    TalkingAlarmUtils.updateStatusBarNotification(activityEdit);
                }

                // Brings the in-memory alarm in line with the row just written: enabled, not
                // skipped, with empty snooze information.
                if (success) {
                    DataAlarm alarmForEnable = activityEdit.dataAlarm;
                    if (alarmForEnable == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    alarmForEnable.setEnable(true);
                    DataAlarm alarmForSkip = activityEdit.dataAlarm;
                    if (alarmForSkip == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    alarmForSkip.setSkip(false);
                    DataAlarm alarmForSnoozeInfo = activityEdit.dataAlarm;
                    if (alarmForSnoozeInfo == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    alarmForSnoozeInfo.setSnoozeInfo("");
                    // A null result intent throws here after the database write has already been
                    // made, so the caller gets no result and the activity does not finish.
                    Intent returnIntent = activityEdit.resultIntent;
                    if (returnIntent == null) {
                        fi1.s("mReturnIntent");
                        throw null;
                    }
                    Bundle bundle = new Bundle();
                    DataAlarm alarmForResult = activityEdit.dataAlarm;
                    if (alarmForResult == null) {
                        fi1.s("mDataAlarm");
                        throw null;
                    }
                    // The whole alarm object, including the recno set after an insert, is placed
                    // in the bundle.
                    bundle.putParcelable("data_alarm", alarmForResult);
                    returnIntent.putExtras(bundle);
                    Intent returnIntentForResult = activityEdit.resultIntent;
                    if (returnIntentForResult == null) {
                        fi1.s("mReturnIntent");
                        throw null;
                    }
                    // The caller receives the saved alarm under the "data_alarm" key.
                    activityEdit.setResult(Activity.RESULT_OK, returnIntentForResult);
                    // Finishing only on success returns control to the caller; on any early return
                    // or failure the edit screen remains open.
                    activityEdit.finish();
                }

                // Ends the save branch; on the early returns above, for a past one-off date or
                // missing notification access, the method has already left without saving.
                break;
            }
        }
    }
}
