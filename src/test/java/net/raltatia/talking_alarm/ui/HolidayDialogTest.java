/*
 * Checks the holiday dialog of the settings screen, both against rows inserted straight into
 * T_HOLIDAY and against an update downloaded from a local StubServer. setUp starts the server on a
 * free port and points the holiday_url preference at its CSV path, so the dialog's update button
 * downloads from it. tearDown stops the server and clears the database. openDialog builds the
 * activity only when called, after a test has inserted its rows, and waits for the list adapter
 * before returning.
 */
package net.raltatia.talking_alarm.ui;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static net.raltatia.talking_alarm.TestSupport.idle;
import static net.raltatia.talking_alarm.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.alarm.store.AlarmDbHelper;
import holiday.HolidayUtil;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataHoliday;
import net.raltatia.talking_alarm.stub.StubServer;

/**
 * The holiday dialog opened from the settings screen: its list and its update from the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The current year is read once per test instance, and rows are placed relative to it.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private final StubServer stub = new StubServer();
    private ActivitySetting.SettingsFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl() then reports the one in use.
        stub.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("holiday_url", stub.baseUrl() + "/chosei/shukujitsu/syukujitsu.csv").commit();
    }

    @After
    public void tearDown() {
        stub.stop();
        resetDatabase();
    }

    private SQLiteDatabase db() {
        return AlarmDbHelper.getInstance(app).getWritableDatabase();
    }

    private void holiday(int y, int month, int day, String title) {
        ContentValues values = new ContentValues();
        values.put("year", y);
        values.put("month", month);
        values.put("day", day);
        values.put("title", title);
        db().insert("T_HOLIDAY", null, values);
    }

    /** Opens the settings screen, clicks its holiday item and waits for the dialog's list. */
    private ListView openDialog() throws InterruptedException {
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        idle();
        fragment = (ActivitySetting.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.setting);
        // Clicking the holiday preference opens the dialog, which is then found by its
        // DIALOG_HOLIDAY tag.
        fragment.holiday.performClick();
        idle();
        ListView list = dialog().findViewById(R.id.LV_MAIN);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private AlertDialog dialog() {
        return (AlertDialog) ((DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("DIALOG_HOLIDAY")).requireDialog();
    }

    private static DataHoliday item(ListAdapter adapter, int position) {
        return (DataHoliday) adapter.getItem(position);
    }

    @Test
    public void listShowsThisYearOnWithYearHeaders() throws InterruptedException {
        holiday(year - 1, 0, 1, "old");
        // b is inserted before a, so the expected a-then-b order shows the list is sorted rather
        // than kept in insertion order.
        holiday(year, 4, 5, "b");
        holiday(year, 0, 1, "a");
        holiday(year + 1, 0, 1, "c");
        ListAdapter adapter = openDialog().getAdapter();
        // Last year's row is dropped, and each remaining year gets a header. That gives 5 entries:
        // the header for this year, a, b, the header for next year, and c.
        assertEquals(5, adapter.getCount());
        assertEquals(year, item(adapter, 0).getYear());
        // A header is a DataHoliday with day 0 that carries only its year.
        assertEquals(0, item(adapter, 0).getDay());
        assertEquals("a", item(adapter, 1).getTitle());
        assertEquals("b", item(adapter, 2).getTitle());
        assertEquals(year + 1, item(adapter, 3).getYear());
        assertEquals(0, item(adapter, 3).getDay());
        assertEquals("c", item(adapter, 4).getTitle());
    }

    @Test
    public void updateFillsBothYearsReloadsAndRefreshesSummary() throws InterruptedException {
        ListView list = openDialog();
        // With no rows inserted, the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The update runs only after the confirm dialog's positive button is pressed, and the
        // download finishes later, so the test waits for the list to fill.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() > 0);
        long thisYear = DatabaseUtils.queryNumEntries(db(), "T_HOLIDAY", "year = ?", new String[]{String.valueOf(year)});
        long nextYear = DatabaseUtils.queryNumEntries(db(), "T_HOLIDAY", "year = ?", new String[]{String.valueOf(year + 1)});
        assertTrue(thisYear > 0 && nextYear > 0);
        // The entries are the holidays of both years plus one header per year, hence + 2.
        assertEquals(thisYear + nextYear + 2, list.getAdapter().getCount());
        // After cancelling, the holiday item's summary must equal HolidayUtil.getSummary and
        // mention next year, showing that the update reached it.
        dialog().cancel();
        idle();
        assertEquals(HolidayUtil.getSummary(app), fragment.holiday.getSummary().toString());
        assertTrue(fragment.holiday.getSummary().toString().contains(String.valueOf(year + 1)));
    }
}
