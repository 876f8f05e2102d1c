/*
 * Robolectric tests of ActivityMain that write rows straight into T_ALARM and T_SNOOZE, start the
 * screen with a launcher intent, and drive it through the list rows, menus, dialogs,
 * pull-to-refresh and app broadcasts. Each test then checks the effects in the database, the
 * adapter, the default preferences, the started activities and services, and the scheduled alarms.
 * The helper start waits until the asynchronous list load has settled before any test inspects the
 * screen. The database is reset around every test, so row counts and recno values come only from
 * what each test inserts.
 */
package net.raltatia.talking_alarm.ui;

import static net.raltatia.talking_alarm.TestSupport.await;
import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.alarm.store.AlarmDbHelper;
import app.alarm.ui.AlarmViewHolder;
import app.alarm.ui.FinishDialog;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.service.ServiceInit;

/**
 * The main screen as the launcher starts it, read back through the database, the list,
 * the stored preferences and the started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The application context is shared by the database helper, the preferences and the
     * broadcasts, so the tests and the activity see the same data.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetDatabase();
        // The permission is granted by default, and the tests that exercise the notification
        // explanation deny it again before starting the screen.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        resetDatabase();
    }


    private SQLiteDatabase db() {
        return AlarmDbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Inserts a row with every weekday flag off, an empty sound, skip 0 and snooze_state 0, and
     * returns the row id from insert, which the tests use as the alarm's recno.
     */
    private int insertAlarm(String name, int hour, int minute, boolean enable) {
        ContentValues values = new ContentValues();
        values.put("alarm_name", name);
        values.put("hour", hour);
        values.put("minute", minute);
        for (int i = 1; i <= 7; i++) values.put("week" + i, 0);
        values.put("alarm_sound", "");
        values.put("alarm_text", "text of " + name);
        values.put("enable", enable ? 1 : 0);
        values.put("skip", 0);
        values.put("snooze_state", 0);
        return (int) db().insert("T_ALARM", null, values);
    }

    /**
     * Returns the first column of each result row as a string, so integer columns come back as
     * text, e.g. an enable of 0 as "0".
     */
    private List<String> column(String sql) {
        List<String> list = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, null)) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }

    /**
     * Reads names in adapter order, which is the order the list shows.
     */
    private static List<String> names(ActivityMain activity) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) list.add(activity.adapter.getAlarm(i).getAlarmName());
        return list;
    }

    /**
     * The MAIN action with the LAUNCHER category makes the screen see a launcher start, which the
     * first-start test checks through the AppLaunchChecker flag.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("net.raltatia.talking_alarm", ActivityMain.class.getName());
    }

    /** Starts the screen as the launcher does and waits until the list holds the given number of rows. */
    private ActivityMain start(int rows) {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launcherIntent()).setup().get();
        // Rows 0 requires mTvEmpty to be VISIBLE, and any other count requires it to be GONE.
        // Position 0 must also have a bound view holder, because row and rowMenu click on it.
        await(() -> activity.adapter.getItemCount() == rows && !activity.mSrMain.isRefreshing()
                && (rows == 0 || activity.recyclerView.findViewHolderForAdapterPosition(0) != null)
                && activity.mTvEmpty.getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE));
        return activity;
    }

    /** The next started activity of the given class, skipping others (e.g. the battery request). */
    private static Intent nextStarted(Activity activity, String className) {
        Intent intent;
        // getNextStartedActivity consumes each intent, so intents of other classes skipped here
        // are gone for later calls.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    private static AlarmViewHolder row(ActivityMain activity, int position) {
        // Returns null if that position is not laid out.
        return (AlarmViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the row menu and picks Edit (0), Copy (1), Delete (2) or Test (3). */
    private static void rowMenu(ActivityMain activity, int position, int item) {
        row(activity, position).itemView.performClick();
        // Idle so the row menu dialog is shown before its list item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        latestDialog().getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullToRefresh(ActivityMain activity) throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly, which runs the same reload as a pull without a touch
        // gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(activity.mSrMain)).onRefresh();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- one test per job ----

    /** The list shows every T_ALARM row, and pull-to-refresh reads the table again. */
    @Test
    public void showsAlarmListAndRefreshes() throws Exception {
        insertAlarm("Morning", 7, 0, true);
        ActivityMain activity = start(1);
        assertEquals(List.of("Morning"), names(activity));
        assertEquals(View.GONE, activity.mTvEmpty.getVisibility());
        // The new row is not shown until a refresh reads the table again.
        insertAlarm("Evening", 19, 30, false);
        pullToRefresh(activity);
        // The reload finishes asynchronously, so the test waits for the count before comparing
        // names.
        await(() -> activity.adapter.getItemCount() == 2);
        assertEquals(List.of("Morning", "Evening"), names(activity));
    }

    /** B_ADD opens the edit screen for recno 0, and its result appends the saved alarm. */
    @Test
    public void addOpensEditAndAppendsResult() {
        ActivityMain activity = start(0);
        assertEquals(View.VISIBLE, activity.mTvEmpty.getVisibility());
        activity.findViewById(R.id.B_ADD).performClick();
        Intent edit = nextStarted(activity, ActivityEdit.class.getName());
        assertNotNull(edit);
        assertEquals(0, edit.getIntExtra("recno", -1));
        DataAlarm saved = new DataAlarm();
        // The result carries the recno of a real row, so the appended entry matches the table.
        saved.setRecno(insertAlarm("New", 6, 15, true));
        saved.setAlarmName("New");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data_alarm", saved));
        // Idle so the result handling posted to the main looper runs before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("New"), names(activity));
        assertEquals(View.GONE, activity.mTvEmpty.getVisibility());
    }

    /** IB_SORT stores the chosen order under "sort" and shows the list in that order. */
    @Test
    public void sortChoiceIsStoredAndApplied() {
        insertAlarm("Late", 22, 0, true);
        insertAlarm("Early", 5, 0, true);
        ActivityMain activity = start(2);
        // With no stored "sort", rows appear in insertion order. Picking item 1 orders them by
        // time, so Early (5:00) moves ahead of Late (22:00).
        assertEquals(List.of("Late", "Early"), names(activity));
        activity.findViewById(R.id.IB_SORT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestDialog().getListView().performItemClick(null, 1, 1);
        await(() -> names(activity).equals(List.of("Early", "Late")));
        assertEquals(1, prefs().getInt("sort", 0));
        assertFalse(latestDialog().isShowing());
    }

    /** The enable switch, touched and toggled, disables the alarm in T_ALARM. */
    @Test
    public void enableSwitchWritesDatabase() {
        insertAlarm("Morning", 7, 0, true);
        ActivityMain activity = start(1);
        AlarmViewHolder holder = row(activity, 0);
        // An ACTION_DOWN is sent before the click because, as skipToggleAndSnoozeCancel shows, a
        // change without a touch is not written.
        holder.s_enable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        holder.s_enable.performClick();
        // Checked right after the click with no wait, so the switch writes to the table
        // synchronously.
        assertEquals(List.of("0"), column("SELECT enable FROM T_ALARM"));
        assertFalse(activity.adapter.getAlarm(0).getEnable());
    }

    /** All off and all on from the options menu update every row and the list, and leave no snooze pending. */
    @Test
    public void allOffAndAllOnFromMenu() throws Exception {
        // A pending snooze is set up both as a T_SNOOZE row and as a scheduled alarm, so the test
        // can check that both are cleared.
        int snoozed = insertAlarm("A", 7, 0, true);
        insertAlarm("B", 8, 0, false);
        db().execSQL("INSERT INTO T_SNOOZE (recno, year, month, day, hour, minute) VALUES (?, 2030, 0, 1, 7, 5)", new Object[]{snoozed});
        TalkingAlarmUtils.scheduleAlarmClock(context, snoozed, 2030, 0, 1, 7, 5, true);
        ActivityMain activity = start(2);
        shadowOf(activity).clickMenuItem(R.id.M_ALL_OFF);
        // Checked with no wait, so the menu actions update the table synchronously.
        assertEquals(List.of("0", "0"), column("SELECT enable FROM T_ALARM"));
        assertFalse(activity.adapter.getAlarm(0).getEnable());
        shadowOf(activity).clickMenuItem(R.id.M_ALL_ON);
        assertEquals(List.of("1", "1"), column("SELECT enable FROM T_ALARM"));
        assertTrue(activity.adapter.getAlarm(1).getEnable());
        assertTrue(column("SELECT recno FROM T_SNOOZE").isEmpty());
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        // No alarm may remain scheduled whose saved intent carries a true "snooze" extra.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().stream()
                .noneMatch(a -> shadowOf(a.operation).getSavedIntent().getBooleanExtra("snooze", false)));
        // Renaming in the table and then refreshing shows that the adapter reloads from the
        // database, and the empty snooze info shows that the reload does not bring the snooze
        // back.
        db().execSQL("UPDATE T_ALARM SET alarm_name = 'Reloaded' WHERE recno = ?", new Object[]{snoozed});
        pullToRefresh(activity);
        await(() -> activity.adapter.getAlarm(0).getAlarmName().equals("Reloaded"));
        assertTrue(activity.adapter.getAlarm(0).getSnoozeInfo().isEmpty());
    }

    /** IB_SETTINGS opens the settings screen. */
    @Test
    public void settingsButtonOpensSettings() {
        ActivityMain activity = start(0);
        activity.findViewById(R.id.IB_SETTINGS).performClick();
        assertNotNull(nextStarted(activity, ActivitySetting.class.getName()));
    }

    /** The app's ALL_OFF and STATE_CHANGED broadcasts refresh the list. */
    @Test
    public void broadcastsRefreshList() {
        int recno = insertAlarm("A", 7, 0, true);
        ActivityMain activity = start(1);
        db().execSQL("UPDATE T_ALARM SET enable = 0");
        // setPackage limits the broadcast to this app's package, where the running screen receives
        // it.
        context.sendBroadcast(new Intent("net.raltatia.talking_alarm.action.ALL_OFF").setPackage(context.getPackageName()));
        await(() -> !activity.adapter.getAlarm(0).getEnable());
        db().execSQL("UPDATE T_ALARM SET alarm_name = 'Renamed'");
        // STATE_CHANGED carries the recno of the alarm that changed.
        context.sendBroadcast(new Intent("net.raltatia.talking_alarm.action.STATE_CHANGED")
                .setPackage(context.getPackageName()).putExtra("recno", recno));
        await(() -> activity.adapter.getAlarm(0).getAlarmName().equals("Renamed"));
    }

    /**
     * The first start stores the first TTS engine, asks to skip battery optimisation, and on
     * API 33+ explains the notification permission before the system request.
     */
    @Test
    public void firstStartSetsUpTtsBatteryAndPermission() throws Exception {
        // The permission is denied, so the first start shows the notification explanation.
        shadowOf((android.app.Application) context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // One fake engine is registered with the TTS service intent filter, so its package is the
        // one stored under "tts_package_name".
        ComponentName engine = new ComponentName("com.example.tts", "com.example.tts.EngineService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(engine);
        shadowOf(context.getPackageManager()).addIntentFilterForService(engine, new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE));
        ActivityMain activity = start(0);
        await(() -> prefs().getString("tts_package_name", null) != null);
        assertEquals("com.example.tts", prefs().getString("tts_package_name", null));
        // The first activity started is the battery optimisation request.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(context.getSharedPreferences("android.support.AppLaunchChecker", 0).getBoolean("startedFromLauncher", false));
        Dialog explanation = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_PERMISSION_NOTIFICATION")).getDialog();
        // Agreeing stores "agree_permissions_notification" and then triggers the system permission
        // request.
        explanation.findViewById(R.id.b_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("agree_permissions_notification", false));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The start prints no exception, the exit dialog's native ad is requested, and once the list holds an alarm the banner of the main unit sits in FL_AD. */
    @Test
    public void bannerLoadsWhenListIsNotEmpty() {
        insertAlarm("A", 7, 0, true);
        // System.err is redirected while the screen starts so any printed stack trace can be
        // checked; the finally block restores it even if start throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        ActivityMain activity;
        try {
            activity = start(1);
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
        assertNotNull(activity.adLoader);
        AdView banner = (AdView) ((android.view.ViewGroup) activity.findViewById(R.id.FL_AD)).getChildAt(0);
        assertEquals("ca-app-pub-0000000000000000/0000000001", banner.getAdUnitId());
    }

    /** Back opens the exit dialog (no native ad: the no-ad layout); its finish button ends the app. */
    @Test
    public void backOpensExitDialogAndFinishEnds() {
        ActivityMain activity = start(0);
        // Back goes through the dispatcher, so the screen's registered callback handles it instead
        // of the activity finishing at once.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((FinishDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FINISH")).getDialog();
        assertNotNull(dialog.findViewById(R.id.tv_thanks));
        // The activity stays open until the dialog's finish button is pressed.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.b_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // ---- rules the jobs rest on ----

    /** The sort orders that change the registration order: time, name, enabled first then time. */
    @Test
    public void sortOrders() throws Exception {
        // The rows are inserted as c (9:00, on), a (8:00, off) and b (7:00, off). Sort 1 by time
        // gives b, a, c. Sort 2 by name gives a, b, c. Sort 3 puts enabled rows first and then
        // orders by time, giving c, b, a.
        insertAlarm("c", 9, 0, true);
        insertAlarm("a", 8, 0, false);
        insertAlarm("b", 7, 0, false);
        ActivityMain activity = start(3);
        String[][] expected = {{"b", "a", "c"}, {"a", "b", "c"}, {"c", "b", "a"}};
        for (int sort = 1; sort < 4; sort++) {
            // Committed before the refresh, so the reload reads the new order.
            prefs().edit().putInt("sort", sort).commit();
            pullToRefresh(activity);
            List<String> want = List.of(expected[sort - 1]);
            await(() -> names(activity).equals(want));
        }
    }

    /** The result of editing an existing row replaces it in place; with another sort the list reloads in order. */
    @Test
    public void editResultReplacesRowOrReloads() {
        int first = insertAlarm("First", 7, 0, true);
        insertAlarm("Second", 8, 0, true);
        ActivityMain activity = start(2);
        rowMenu(activity, 0, 0);
        Intent edit = nextStarted(activity, ActivityEdit.class.getName());
        assertEquals(first, edit.getIntExtra("recno", -1));
        DataAlarm saved = DataAlarm.copy(activity.adapter.getAlarm(0));
        saved.setAlarmName("Changed");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data_alarm", saved));
        // With the default sort the edited row is replaced in place during result handling, so the
        // names are checked without waiting.
        assertEquals(List.of("Changed", "Second"), names(activity));

        prefs().edit().putInt("sort", 1).commit();
        // Under time sort, moving First to 9:00 in the table must place it after Second (8:00).
        // The list then shows "First", not the result's "Changed", which proves it reloaded from
        // the table.
        db().execSQL("UPDATE T_ALARM SET hour = 9 WHERE recno = " + first);
        rowMenu(activity, 0, 0);
        edit = nextStarted(activity, ActivityEdit.class.getName());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data_alarm", saved));
        await(() -> names(activity).equals(List.of("Second", "First")));
    }

    /** Copy inserts a disabled, unskipped duplicate named "... - コピー" and appends it. */
    @Test
    public void copyAppendsDisabledDuplicate() {
        // The table is reset, so the copy becomes the second row with recno 2.
        insertAlarm("Morning", 7, 0, true);
        ActivityMain activity = start(1);
        rowMenu(activity, 0, 1);
        assertEquals(List.of("Morning", "Morning - コピー"), column("SELECT alarm_name FROM T_ALARM ORDER BY recno"));
        assertEquals(List.of("0"), column("SELECT enable FROM T_ALARM WHERE recno = 2"));
        assertEquals(List.of("Morning", "Morning - コピー"), names(activity));
        assertEquals(2, activity.adapter.getAlarm(1).getRecno());
    }

    /** Delete asks first; only OK removes the alarm and its snooze from the tables and the list. */
    @Test
    public void deleteAsksThenRemovesAlarmAndSnooze() {
        int recno = insertAlarm("Gone", 7, 0, true);
        insertAlarm("Kept", 8, 0, true);
        db().execSQL("INSERT INTO T_SNOOZE (recno, year, month, day, hour, minute) VALUES (" + recno + ", 2030, 0, 1, 7, 5)");
        ActivityMain activity = start(2);
        rowMenu(activity, 0, 2);
        // Cancelling leaves both rows in place.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, column("SELECT recno FROM T_ALARM").size());
        rowMenu(activity, 0, 2);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Kept"), column("SELECT alarm_name FROM T_ALARM"));
        // The snooze row of the deleted alarm is removed along with it.
        assertTrue(column("SELECT recno FROM T_SNOOZE").isEmpty());
        assertEquals(List.of("Kept"), names(activity));
    }

    /** Test starts the alarm service for that alarm as a test run. */
    @Test
    public void testMenuStartsAlarmAsTest() {
        int recno = insertAlarm("Morning", 7, 0, true);
        ActivityMain activity = start(1);
        rowMenu(activity, 0, 3);
        Intent service = shadowOf((android.app.Application) context).getNextStartedService();
        assertEquals(ServiceInit.class.getName(), service.getComponent().getClassName());
        assertEquals(recno, service.getIntExtra("recno", 0));
        // The default of false means this passes only if the intent carries "test" set to true.
        assertTrue(service.getBooleanExtra("test", false));
        // The default of true means this passes only if the intent carries "snooze" explicitly set
        // to false.
        assertFalse(service.getBooleanExtra("snooze", true));
    }

    /** The skip box toggles skip; the snooze text cancels the snooze row; a plain setChecked is ignored. */
    @Test
    public void skipToggleAndSnoozeCancel() {
        int recno = insertAlarm("Morning", 7, 0, true);
        // snooze_state 1 together with a T_SNOOZE row makes the row show the snooze text.
        db().execSQL("UPDATE T_ALARM SET snooze_state = 1");
        db().execSQL("INSERT INTO T_SNOOZE (recno, year, month, day, hour, minute) VALUES (" + recno + ", 2030, 0, 1, 7, 5)");
        ActivityMain activity = start(1);
        AlarmViewHolder holder = row(activity, 0);
        assertEquals(View.VISIBLE, holder.tv_snooze.getVisibility());
        holder.cb_skip.performClick();
        // The skip click writes synchronously, so no wait is needed.
        assertEquals(List.of("1"), column("SELECT skip FROM T_ALARM"));
        holder.tv_snooze.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(column("SELECT recno FROM T_SNOOZE").isEmpty());
        assertEquals(List.of("0"), column("SELECT snooze_state FROM T_ALARM"));
        // The row view is rebound after the cancel, so the holder is fetched again.
        await(() -> row(activity, 0).tv_snooze.getVisibility() == View.GONE);
        // Calling setChecked with no touch leaves enable at 1 in the table.
        row(activity, 0).s_enable.setChecked(false);
        assertEquals(List.of("1"), column("SELECT enable FROM T_ALARM"));
    }

    /** Declining the notification explanation, or cancelling the exit dialog, is handled as the code says. */
    @Test
    public void declinedPermissionFinishesAndCancelledExitStays() {
        ActivityMain stays = start(0);
        stays.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((FinishDialog) stays.getSupportFragmentManager().findFragmentByTag("DIALOG_FINISH")).getDialog()
                .findViewById(R.id.b_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stays.isFinishing());
        // Cancel dismisses the dialog fragment and keeps the activity.
        assertNull(stays.getSupportFragmentManager().findFragmentByTag("DIALOG_FINISH"));

        // A second screen is started in the same test, this time with the permission denied so
        // that the explanation appears.
        shadowOf((android.app.Application) context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityMain declines = start(0);
        ((androidx.fragment.app.DialogFragment) declines.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_PERMISSION_NOTIFICATION")).getDialog().findViewById(R.id.b_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means this passes only if false was actually stored.
        assertFalse(prefs().getBoolean("agree_permissions_notification", true));
        assertTrue(declines.isFinishing());
    }
}
