/*
 * Robolectric tests for the alarm edit screen. Each test inserts an alarm row straight into the
 * app database, starts ActivityEdit with that row's recno as an extra, and clicks its views and
 * dialogs. It then checks the views, the activity's dataAlarm, database rows, toasts and the
 * activity result. setUp starts a local StubServer and points the weather_url and holiday_url
 * preferences at it, so fetches made by the screen reach the stub. Every test except
 * missingHolidaysAreImported calls holidays() before starting the screen. The helpers idle the
 * main looper after each click, so queued work runs before the next assertion.
 */
package net.raltatia.talking_alarm.ui;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static net.raltatia.talking_alarm.TestSupport.idle;
import static net.raltatia.talking_alarm.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.alarm.store.AlarmDbHelper;
import app.alarm.ui.ClickHighlightSpan;
import app.alarm.ui.TtsDialog;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.model.DataTemplate;
import net.raltatia.talking_alarm.stub.StubServer;

/**
 * The edit screen, its alarm-text dialog, templates and the text-input
 * dialog, driven as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {
    /**
     * The Robolectric application; it is also the context for the database helper and the string
     * lookups in assertions.
     */
    private Application app;
    /**
     * Default shared preferences, which the screen reads for URLs, snooze and TTS settings. Tests
     * write them with commit() so the values are in place before the activity starts.
     */
    private SharedPreferences prefs;
    /**
     * Controller of the activity last built by start(). A second start() replaces it, and
     * recreate(), pause() and destroy() act only on the current one.
     */
    private ActivityController<ActivityEdit> controller;
    /**
     * Stub HTTP server that answers the weather and holiday requests. baseUrl() is only read after
     * start(), because the URLs are built from it.
     */
    private final StubServer stub = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Read before any other setup step, since prefs and every database call below need this
        // context.
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The server must be running before its base URL is written into the preferences on the
        // next line.
        stub.start(0);
        // Both URLs are the stub's base plus a fixed path, so forecast and holiday-CSV requests go
        // to the stub and not to a public service.
        prefs.edit().putString("weather_url", stub.baseUrl() + "/bosai")
                .putString("holiday_url", stub.baseUrl() + "/chosei/shukujitsu/syukujitsu.csv").commit();
    }

    @After
    public void tearDown() {
        // Stops the server first, then resetDatabase() clears the rows this test inserted, so the
        // next test starts from an empty state.
        stub.stop();
        resetDatabase();
    }

    // ---- jobs ----

    /** The alarm is loaded by recno, snooze rows hide with snooze off, and edits survive a restore. */
    @Test
    public void loadShowsAlarmHidesSnoozeAndRestores() {
        // Pre-fills holidays so opening the screen does not start an import and show a toast.
        holidays();
        // With use_snooze false, the test expects all four snooze views to be GONE, even though
        // this alarm has auto snooze 1.
        prefs.edit().putBoolean("use_snooze", false).commit();
        // Auto snooze is on, but with snooze off its count row stays hidden too
        ActivityEdit edit = start(insertAlarm("朝", "おはよう", 1));
        assertEquals("朝", text(edit, R.id.tv_alarm_name_summary));
        assertEquals("おはよう", text(edit, R.id.tv_alarm_text_summary));
        // Checks the divider, the interval row, the auto-snooze box and the count row together;
        // each one must be GONE.
        for (int id : new int[] {R.id.vi_snooze_line, R.id.ll_snooze_interval, R.id.cb_auto_snooze, R.id.ll_snooze_cnt}) {
            assertEquals(View.GONE, edit.findViewById(id).getVisibility());
        }
        // Changes dataAlarm in memory only. Nothing is saved, so the value can come back only from
        // the instance state kept across recreate().
        edit.findViewById(R.id.cb_vibrator).performClick();
        // recreate() destroys the activity and builds a new instance, so controller.get() below
        // returns the new activity and not the edit variable.
        controller.recreate();
        idle();
        assertTrue(controller.get().dataAlarm.getVibrator());
        assertTrue(((CheckBox) controller.get().findViewById(R.id.cb_vibrator)).isChecked());
    }

    /** With this or next year missing from T_HOLIDAY, opening the screen imports both. */
    @Test
    public void missingHolidaysAreImported() {
        // Current calendar year. The query below looks for this year and the next one.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // holidays() is not called, so T_HOLIDAY has neither year and the screen starts its import
        // from the stub's CSV.
        start(insertAlarm("朝", "おはよう", 0));
        // The import runs in the background. The test treats the first toast as the sign that it
        // has finished.
        await(() -> ShadowToast.getLatestToast() != null);
        // DISTINCT year gives one row per imported year. A count of 2 means rows exist for both
        // this year and next year.
        try (Cursor c = db().rawQuery("SELECT DISTINCT year FROM T_HOLIDAY WHERE year = ? OR year = ?",
                new String[] {String.valueOf(year), String.valueOf(year + 1)})) {
            assertEquals(2, c.getCount());
        }
    }

    /** Name, time, weekdays, snooze interval and auto snooze are edited through their dialogs and saved. */
    @Test
    public void fieldEditorsWriteTheAlarm() {
        holidays();
        ActivityEdit edit = start(insertAlarm("朝", "おはよう", 0));
        // Name: the text-input dialog
        click(edit, R.id.ll_alarm_name);
        AlertDialog nameDialog = fragmentDialog(edit, "DIALOG_TEXT");
        ((EditText) nameDialog.findViewById(R.id.ET_VALUE)).setText(" 昼寝 ");
        // The value was entered with spaces on both sides. The summary expected below is "昼寝", so
        // the saved name has been trimmed.
        press(nameDialog, DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals("昼寝", text(edit, R.id.tv_alarm_name_summary));
        // Time: the time picker
        click(edit, R.id.ll_time);
        // The time row opens a framework TimePickerDialog. It is the latest dialog shown, so it is
        // found through ShadowDialog.
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 6:45 before confirming. The saved row is then expected to hold hour 6 and minute
        // 45.
        timeDialog.updateTime(6, 45);
        press(timeDialog, DialogInterface.BUTTON_POSITIVE);
        // Repeat: days of the week, Monday and Friday
        click(edit, R.id.ll_week);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first entry of the repeat list opens a second list of weekdays. Idling lets
        // that list appear before it is read.
        idle();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 1 and 5 are expected to land in columns week2 and week6. That is why the check
        // below reads "0,1,1,0" for week1, week2, week6 and week7.
        days.getListView().performItemClick(null, 1, 1);
        days.getListView().performItemClick(null, 5, 5);
        press(days, DialogInterface.BUTTON_POSITIVE);
        // After a weekly repeat is chosen, the holiday checkbox is expected to be shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.cb_holiday).getVisibility());
        // Snooze interval: third entry; auto snooze on shows the count row
        click(edit, R.id.ll_snooze_interval);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Picking an interval does not show the count row, because insertAlarm gave this alarm
        // auto_snooze 0.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_snooze_cnt).getVisibility());
        // Turning auto snooze on is what makes the count row visible.
        click(edit, R.id.cb_auto_snooze);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_snooze_cnt).getVisibility());

        // Saves the alarm. The cursor below is keyed by the recno held in edit.dataAlarm.
        click(edit, R.id.B_OK);
        try (Cursor c = db().rawQuery("SELECT alarm_name, hour, minute, week1, week2, week6, week7, snooze_interval, auto_snooze"
                + " FROM T_ALARM WHERE recno = ?", new String[] {String.valueOf(edit.dataAlarm.getRecno())})) {
            assertTrue(c.moveToFirst());
            assertEquals("昼寝", c.getString(0));
            assertEquals(6, c.getInt(1));
            assertEquals(45, c.getInt(2));
            assertEquals("0,1,1,0", c.getInt(3) + "," + c.getInt(4) + "," + c.getInt(5) + "," + c.getInt(6));
            // The stored interval is 2, the same as the list position chosen earlier (index 2, the
            // third entry).
            assertEquals(2, c.getInt(7));
            assertEquals(1, c.getInt(8));
        }
    }

    /** B_OK writes the row, clears its snooze, arms the alarm and returns the saved alarm. */
    @Test
    public void okSavesReschedulesAndReturnsTheAlarm() {
        holidays();
        int recno = insertAlarm("朝", "おはよう", 0);
        // A pending snooze row for this alarm. The save is expected to delete it.
        ContentValues snooze = new ContentValues();
        snooze.put("recno", recno);
        snooze.put("year", 2000);
        snooze.put("month", 0);
        snooze.put("day", 1);
        snooze.put("hour", 7);
        snooze.put("minute", 0);
        db().insert("T_SNOOZE", null, snooze);
        ActivityEdit edit = start(recno);
        // One real change, so the returned alarm can be checked for the vibrator flag.
        click(edit, R.id.cb_vibrator);
        click(edit, R.id.B_OK);

        try (Cursor c = db().rawQuery("SELECT vibrator, enable, skip, snooze_state FROM T_ALARM WHERE recno = ?",
                new String[] {String.valueOf(recno)})) {
            assertTrue(c.moveToFirst());
            // Read in order vibrator, enable, skip, snooze_state. After saving, the alarm is
            // vibrating and enabled, not skipped, and not snoozing.
            assertEquals("1,1,0,0", c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3));
        }
        try (Cursor c = db().rawQuery("SELECT * FROM T_SNOOZE WHERE recno = ?", new String[] {String.valueOf(recno)})) {
            assertEquals(0, c.getCount());
        }
        // Robolectric's AlarmManager shadow records the alarm set while saving. A non-null next
        // alarm shows the alarm was armed.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result intent carries the saved alarm as the Parcelable extra "data_alarm", with its
        // recno and the vibrator change.
        DataAlarm saved = shadowOf(edit).getResultIntent().getParcelableExtra("data_alarm");
        assertEquals(recno, saved.getRecno());
        assertTrue(saved.getVibrator());
    }

    /** A symbol goes in at the cursor, the preview speaks the text with its placeholder filled, save returns it. */
    @Test
    public void alarmTextDialogPreviewsAndSaves() {
        holidays();
        // Sets a TTS engine package so the dialog's TextToSpeech can be built for the preview.
        prefs.edit().putString("tts_package_name", "com.example.tts").commit();
        // Makes the shadow TextToSpeech report the default locale as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ActivityEdit edit = start(insertAlarm("朝", "今日は", 0));
        TtsDialog tts = openAlarmText(edit);
        // Symbol list: #WF goes in at the cursor, the end of the text
        tts.getDialog().findViewById(R.id.IB_SYMBOL).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The cursor was at the end of "今日は", so the chosen symbol #WF is added after it.
        assertEquals("今日は#WF", tts.textInput.getText().toString());

        // The play button is only expected once TTS init succeeds. If it is not visible yet, the
        // test fires onInit(SUCCESS) through the shadow.
        if (tts.playButton.getVisibility() != View.VISIBLE) {
            shadowOf(tts.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        tts.playButton.performClick();
        // The preview fetches the forecast before speaking, so the test polls until the shadow has
        // recorded any spoken text.
        await(() -> shadowOf(tts.tts).getLastSpokenText() != null);
        // The expected text is the original words with #WF replaced by the stub's forecast text.
        assertEquals("今日は晴れ　時々　くもり", shadowOf(tts.tts).getLastSpokenText());
        // An area the forecast lacks fails; the conditions fetched after it do not hide that
        prefs.edit().putString("city", "130000,139999,44132").commit();
        tts.textInput.setText("#WF#WC");
        tts.playButton.performClick();
        // The earlier spoken text starts with "今日は" and the new text starts with the filled #WF.
        // The wait ends when the new speech is recorded.
        await(() -> !shadowOf(tts.tts).getLastSpokenText().startsWith("今日は"));
        // The fetch error message must appear in the spoken text, even though #WC comes after #WF.
        assertTrue(shadowOf(tts.tts).getLastSpokenText().contains(app.getString(R.string.msg_fetch_error)));
        // Sets the text back, so the saved value does not depend on the failed-area preview.
        tts.textInput.setText("今日は#WF");

        // Saving copies the text into the activity's dataAlarm and its summary. It does not write
        // the database.
        tts.getDialog().findViewById(R.id.IB_SAVE).performClick();
        idle();
        assertEquals("今日は#WF", edit.dataAlarm.getAlarmText());
        assertEquals("今日は#WF", text(edit, R.id.tv_alarm_text_summary));
    }

    /** Leaving the screen while the preview still fetches ends the preview without an error. */
    @Test
    public void previewEndsQuietlyWhenScreenCloses() {
        holidays();
        prefs.edit().putString("tts_package_name", "com.example.tts").commit();
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        TtsDialog tts = openAlarmText(start(insertAlarm("朝", "今日は#WF", 0)));
        if (tts.playButton.getVisibility() != View.VISIBLE) {
            shadowOf(tts.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // Collects any exception the preview's background work throws after the screen is gone.
        List<Throwable> uncaught = new ArrayList<>();
        // Kept so the finally block can restore the handler; otherwise later tests would run with
        // this collector in place.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // The Job of the dialog's lifecycleScope. It is cancelled when that lifecycle is
        // destroyed, so its completion marks the end of the preview.
        Job job = JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(tts).getCoroutineContext());
        try {
            tts.playButton.performClick();
            // Tears the activity down while the forecast fetch started by the click may still be
            // running.
            controller.pause().stop().destroy();
            // Waits until the cancelled preview job has fully completed, so any late exception has
            // already reached the handler.
            await(job::isCompleted);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty list means the cancelled preview raised nothing uncaught.
        assertEquals(List.of(), uncaught);
    }

    /** Templates are listed, searched with the keyword highlighted, inserted on tap, deleted and added. */
    @Test
    public void templatesSearchInsertDeleteAndAdd() {
        holidays();
        // The alarm text starts empty, so a tapped template becomes the whole text and can be
        // compared with equals.
        ActivityEdit edit = start(insertAlarm("朝", "", 0));
        TtsDialog tts = openAlarmText(edit);
        // The number of template rows in the database, read before the list opens. The full list
        // must show the same count.
        int seeded = templateCount();
        // Search "天気": two of the seeded templates match, the keyword is highlighted
        ListView list = openTemplates(tts);
        assertEquals(seeded, list.getAdapter().getCount());
        // The template dialog is a fragment tagged DIALOG_TEMPLATE in the text dialog's parent
        // fragment manager, not a child of the text dialog.
        Dialog templates = ((DialogFragment) tts.getParentFragmentManager().findFragmentByTag("DIALOG_TEMPLATE")).getDialog();
        // Clicks the search button before the keyword field is filled.
        templates.findViewById(R.id.IB_SEARCH).performClick();
        ((EditText) templates.findViewById(R.id.ET_KEYWORD)).setText("天気");
        // Idling lets the filter run before the adapter count is read.
        idle();
        assertEquals(2, list.getAdapter().getCount());
        // Builds the first row view the way the list would, so its highlighted text can be
        // checked.
        View row = list.getAdapter().getView(0, null, list);
        Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.TV_ALARM_TEXT)).getText();
        // Exactly one ClickHighlightSpan is expected, and it covers only the keyword.
        ClickHighlightSpan[] spans = shown.getSpans(0, shown.length(), ClickHighlightSpan.class);
        assertEquals(1, spans.length);
        assertEquals("天気", shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());
        // Tap: the template goes into the text
        String first = ((DataTemplate) list.getAdapter().getItem(0)).getAlarmText();
        list.performItemClick(row, 0, 0);
        idle();
        // The text was empty before the tap, so it now equals the chosen template exactly.
        assertEquals(first, tts.textInput.getText().toString());
        // Long press asks, OK deletes the row
        list = openTemplates(tts);
        // Calls the long-click listener directly on position 0. Its confirmation dialog becomes
        // the latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        // After the delete, the table and the open adapter both have one row fewer.
        assertEquals(seeded - 1, templateCount());
        assertEquals(seeded - 1, list.getAdapter().getCount());
        // Add the current text after confirming
        tts.textInput.setText("  新しい定型文 ");
        tts.getDialog().findViewById(R.id.IB_ADD).performClick();
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        // Exactly one row with the trimmed text means the add wrote a single template.
        try (Cursor c = db().rawQuery("SELECT * FROM T_TEMPLATE WHERE alarm_text = ?", new String[] {"新しい定型文"})) {
            assertEquals(1, c.getCount());
        }
    }

    // ---- rules ----

    /** A one-off date already past is refused with a toast and nothing is written. */
    @Test
    public void pastDateIsRefused() {
        holidays();
        int recno = insertAlarm("朝", "おはよう", 0);
        ActivityEdit edit = start(recno);
        // In the repeat list, position 1 opens a date picker instead of the weekday list.
        click(edit, R.id.ll_week);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this date is January 2, 2001, well before today.
        date.updateDate(2001, 0, 2);
        press(date, DialogInterface.BUTTON_POSITIVE);
        // Choosing a date is expected to set week7 to 9 in memory before any save.
        assertEquals(9, edit.dataAlarm.getWeek7());
        click(edit, R.id.B_OK);
        // Saving is refused with msg_alarm_error, and the screen stays open.
        assertEquals(app.getString(R.string.msg_alarm_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        try (Cursor c = db().rawQuery("SELECT week7 FROM T_ALARM WHERE recno = ?", new String[] {String.valueOf(recno)})) {
            assertTrue(c.moveToFirst());
            // week7 is still 0 in the database, so the refused save wrote nothing.
            assertEquals(0, c.getInt(0));
        }
    }

    /** A text with #MC is saved only with notification-listener access; without it the settings open. */
    @Test
    public void notificationTokenNeedsListenerAccess() {
        holidays();
        // The text contains #MC, which needs notification-listener access. The test environment
        // has not granted it.
        ActivityEdit edit = start(insertAlarm("朝", "#MC", 0));
        click(edit, R.id.B_OK);
        assertFalse(edit.isFinishing());
        assertEquals(app.getString(R.string.msg_allow_access_notification), ShadowToast.getTextOfLatestToast());
        // Instead of saving, the screen opens the system notification-listener settings page.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(edit).getNextStartedActivity().getAction());
    }

    /** A new alarm (recno 0) is inserted and comes back with its new recno. */
    @Test
    public void newAlarmIsInserted() {
        holidays();
        // recno 0 asks the screen for a new alarm instead of loading a row.
        ActivityEdit edit = start(0);
        click(edit, R.id.B_OK);
        DataAlarm saved = shadowOf(edit).getResultIntent().getParcelableExtra("data_alarm");
        // SQLite row ids for inserted rows are positive, so a positive recno shows the alarm was
        // inserted, not only returned.
        assertTrue(saved.getRecno() > 0);
        try (Cursor c = db().rawQuery("SELECT * FROM T_ALARM WHERE recno = ?", new String[] {String.valueOf(saved.getRecno())})) {
            assertEquals(1, c.getCount());
        }
    }

    /** Back closes at once when nothing changed, and asks first when something did. */
    @Test
    public void closeAsksOnlyAfterChanges() {
        holidays();
        int recno = insertAlarm("朝", "おはよう", 0);
        ActivityEdit edit = start(recno);
        // Nothing has changed, so back finishes the activity with no dialog.
        edit.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(edit.isFinishing());

        // Starts a fresh activity for the second case. controller now points to this one.
        edit = start(recno);
        click(edit, R.id.cb_vibrator);
        // After a change, cancel does not finish the activity; it shows the msg_close question.
        click(edit, R.id.B_CANCEL);
        assertFalse(edit.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_close), message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        // Confirming closes the screen with RESULT_CANCELED, so the change is not returned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    /** Closing the text dialog unchanged dismisses it; after an edit it asks once. */
    @Test
    public void alarmTextCloseAsksOnlyAfterChanges() {
        holidays();
        ActivityEdit edit = start(insertAlarm("朝", "おはよう", 0));
        TtsDialog tts = openAlarmText(edit);
        tts.getDialog().findViewById(R.id.IB_CLOSE).performClick();
        idle();
        // Closing the unchanged dialog removes its fragment; no question is asked.
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("DIALOG_ALARM_TEXT"));

        tts = openAlarmText(edit);
        tts.textInput.setText("こんばんは");
        tts.getDialog().findViewById(R.id.IB_CLOSE).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_close), message(ask));
        // Resuming the screen again does not ask a second time
        controller.pause().resume();
        idle();
        // Counts only the shown dialogs whose message is msg_close, and expects exactly one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> app.getString(R.string.msg_close).equals(message(d))).count());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("DIALOG_ALARM_TEXT"));
        // Confirming the close throws away the edit. dataAlarm keeps the original text.
        assertEquals("おはよう", edit.dataAlarm.getAlarmText());
    }

    /** With empty_check a blank name is refused and the dialog stays; cancel after an edit asks. */
    @Test
    public void blankNameIsRefused() {
        holidays();
        ActivityEdit edit = start(insertAlarm("朝", "おはよう", 0));
        click(edit, R.id.ll_alarm_name);
        AlertDialog dialog = fragmentDialog(edit, "DIALOG_TEXT");
        ((EditText) dialog.findViewById(R.id.ET_VALUE)).setText("   ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        idle();
        // The blank-field message is filled in with the name field's label.
        assertEquals(String.format(app.getString(R.string.msg_is_blank), app.getString(R.string.str_alarm_name)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused value is not copied into dataAlarm.
        assertEquals("朝", edit.dataAlarm.getAlarmName());
        // The field was edited, so cancel asks before closing, the same as the screen's own
        // cancel.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_close), message(ask));
    }

    // ---- helpers ----

    private ActivityEdit start(int recno) {
        // setup() takes the activity through create, start, resume and visible. The recno extra
        // picks the row to load.
        controller = Robolectric.buildActivity(ActivityEdit.class,
                new Intent(app, ActivityEdit.class).putExtra("recno", recno)).setup();
        // Runs work the activity posted during startup, such as loading the alarm, before the
        // caller asserts.
        idle();
        return controller.get();
    }

    private TtsDialog openAlarmText(ActivityEdit edit) {
        // Clicking the text row adds a TtsDialog under the tag DIALOG_ALARM_TEXT. click() idles,
        // so the fragment is there before the lookup.
        click(edit, R.id.ll_alarm_text);
        TtsDialog tts = (TtsDialog) edit.getSupportFragmentManager().findFragmentByTag("DIALOG_ALARM_TEXT");
        assertNotNull(tts);
        return tts;
    }

    private ListView openTemplates(TtsDialog tts) {
        tts.getDialog().findViewById(R.id.B_TEMPLATE).performClick();
        idle();
        Dialog templates = ((DialogFragment) tts.getParentFragmentManager().findFragmentByTag("DIALOG_TEMPLATE")).getDialog();
        // Waits for the list view, because the template dialog's content may not exist right after
        // the click.
        await(() -> templates.findViewById(R.id.LV_MAIN) != null);
        return templates.findViewById(R.id.LV_MAIN);
    }

    private AlertDialog fragmentDialog(ActivityEdit edit, String tag) {
        // Fails the test with an assertion if no fragment has the tag, instead of throwing a null
        // cast later.
        DialogFragment fragment = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Returns the new row id as the recno. SQLiteDatabase.insert returns -1 on failure, so a
     * failed insert would start the screen with -1. Columns not put here take their table
     * defaults.
     */
    private int insertAlarm(String name, String text, int autoSnooze) {
        ContentValues values = new ContentValues();
        values.put("alarm_name", name);
        values.put("alarm_text", text);
        values.put("hour", 7);
        values.put("minute", 0);
        values.put("auto_snooze", autoSnooze);
        return (int) db().insert("T_ALARM", null, values);
    }

    /** Fills T_HOLIDAY for this year and next, so the screen does not import them. */
    private void holidays() {
        // One January 1 row for this year and one for next year. A single row per year is enough
        // for the screen to treat the year as present.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = year; y <= year + 1; y++) {
            ContentValues values = new ContentValues();
            values.put("year", y);
            values.put("month", 0);
            values.put("day", 1);
            values.put("title", "元日");
            db().insert("T_HOLIDAY", null, values);
        }
    }

    private int templateCount() {
        // Counts every template row; the cursor is closed by try-with-resources.
        try (Cursor c = db().rawQuery("SELECT * FROM T_TEMPLATE", null)) {
            return c.getCount();
        }
    }

    private SQLiteDatabase db() {
        // Same helper instance the app gets, so rows written here are the ones the screen reads.
        return AlarmDbHelper.getInstance(app).getWritableDatabase();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    private static void press(android.app.AlertDialog dialog, int which) {
        // Framework dialogs such as TimePickerDialog and DatePickerDialog are
        // android.app.AlertDialog, hence this overload.
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Overload for the androidx AlertDialog that the app's own dialogs use; it also idles after
     * the click.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static String message(Dialog dialog) {
        // Returns null when the dialog has no message view, such as a list or picker dialog, so
        // filtering shown dialogs does not throw.
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view is a TextView; the ids passed are summaries.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Idles after the click, so dialogs and fragments opened by it are in place for the next
        // lookup.
        activity.findViewById(id).performClick();
        idle();
    }
}
