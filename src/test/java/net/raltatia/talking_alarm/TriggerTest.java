/*
 * Sends the broadcasts, activity intents, backup callbacks and alarm fires that start the app's
 * jobs, then checks their effect on the shadow AlarmManager, the NotificationManager, the started
 * services and the database. setUp inserts two enabled alarms and one disabled alarm, so a full
 * re-arm leaves exactly two scheduled ticks. Work that finishes off the main thread is waited for
 * with TestSupport.await, which idles the main looper until a condition holds. insertAlarm and
 * armedTime are shared from SchedulingTest.
 */
package net.raltatia.talking_alarm;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static net.raltatia.talking_alarm.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.receiver.ReceiverTick;
import net.raltatia.talking_alarm.service.ServiceInit;
import net.raltatia.talking_alarm.receiver.ReceiverDismissed;
import net.raltatia.talking_alarm.ui.ActivityCommand;

/**
 * The jobs the system or other apps start: each trigger is sent as the system sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {
    /**
     * The prefix of the app's own action names; suffixes such as ALL_ON complete them.
     */
    private static final String ACTION = "net.raltatia.talking_alarm.action.";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    /**
     * Recnos of the two enabled alarms, used to find their ticks.
     */
    private int first;
    private int second;

    @Before
    public void setUp() {
        resetDatabase();
        first = SchedulingTest.insertAlarm(context, "朝", 7, 0, SchedulingTest.EVERY_DAY, true, false, false);
        second = SchedulingTest.insertAlarm(context, "夜", 22, 0, SchedulingTest.EVERY_DAY, true, false, false);
        // Disabled, so it must stay unarmed through every re-arm.
        SchedulingTest.insertAlarm(context, "休み", 12, 0, SchedulingTest.EVERY_DAY, false, false, false);
    }

    @After
    public void tearDown() {
        resetDatabase();
    }

    /** Boot re-arms every enabled alarm. */
    @Test
    public void bootReArmsAlarms() {
        assertReArmedBy(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    /** An app update re-arms every enabled alarm. */
    @Test
    public void packageReplacedReArmsAlarms() {
        assertReArmedBy(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    }

    /** A clock change re-arms every enabled alarm. */
    @Test
    public void timeSetReArmsAlarms() {
        assertReArmedBy(new Intent(Intent.ACTION_TIME_CHANGED));
    }

    /** A dismissed status-bar notification is posted again. */
    @Test
    public void dismissedNotificationIsPostedAgain() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_statusbar", true).commit();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // setClass targets the receiver directly, as the system delivers it.
        context.sendBroadcast(new Intent(ACTION + "DISMISSED_NOTIFICATION").setClass(context, ReceiverDismissed.class));
        // Passes once at least one notification is posted; the wait covers posting done off the
        // main thread.
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** ALL_ON / ALL_OFF switch every alarm, re-arm without a pending snooze, tell the app and finish at once. */
    @Test
    public void commandSwitchesAllAlarms() {
        // A pending snooze for the first alarm, which ALL_ON must clear.
        bookSnooze(first);
        ActivityCommand on = Robolectric.buildActivity(ActivityCommand.class, new Intent(ACTION + "ALL_ON")).create().get();
        // The activity finishes during create, so it shows no screen.
        assertTrue(on.isFinishing());
        // The enable column of all three rows in recno order, so the disabled row is switched on
        // as well.
        assertEquals("1 1 1", enableColumn());
        assertEquals("", column("SELECT recno FROM T_SNOOZE"));
        // Three enabled rows give three normal ticks; the earlier snooze tick would have made
        // four, so it is not re-armed.
        assertEquals(3, shadowOf(alarmManager).getScheduledAlarms().size());
        // The last broadcast carries the same action and is limited to the app's package.
        assertBroadcast(ACTION + "ALL_ON");

        ActivityCommand off = Robolectric.buildActivity(ActivityCommand.class, new Intent(ACTION + "ALL_OFF")).create().get();
        assertTrue(off.isFinishing());
        assertEquals("0 0 0", enableColumn());
        // ALL_OFF cancels every tick.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertBroadcast(ACTION + "ALL_OFF");
    }

    /** After a restore every enabled alarm is armed again. */
    @Test
    public void restoreReArmsAlarms() {
        // Nothing was armed before this call, so the two ticks come from onRestoreFinished alone.
        Robolectric.setupBackupAgent(MyBackupAgent.class).onRestoreFinished();
        assertArmed();
    }

    /**
     * The booked tick starts ServiceInit and books the next ring; a snooze tick counts the snooze
     * and drops its row; a skipped tick rings nothing and uses up the skip.
     */
    @Test
    public void tickRingsSnoozesAndSkips() {
        // Arms both enabled alarms, so fireTick can find the normal tick for first.
        TalkingAlarmUtils.rescheduleAllAlarms(context);
        fireTick(first, false);
        Intent init = awaitStartedService();
        assertEquals(ServiceInit.class.getName(), init.getComponent().getClassName());
        assertEquals(first, init.getIntExtra("recno", 0));
        // These extras default to true in the reads, so false means the extra was set to false.
        assertFalse(init.getBooleanExtra("snooze", true));
        assertFalse(init.getBooleanExtra("test", true));
        // After firing, the next ring of the same alarm is booked in the future.
        assertTrue(SchedulingTest.armedTime(context, first) > System.currentTimeMillis());

        // Sets snooze_state to 1 before the snooze tick; the tick raises it to 2.
        AlarmDbHelper.getInstance(context).getWritableDatabase().execSQL("UPDATE T_ALARM SET snooze_state = 1 WHERE recno = ?", new Object[]{first});
        bookSnooze(first);
        // snooze true selects the snooze booking, not the normal tick.
        fireTick(first, true);
        init = awaitStartedService();
        assertEquals(first, init.getIntExtra("recno", 0));
        assertTrue(init.getBooleanExtra("snooze", false));
        assertEquals("2", column("SELECT snooze_state FROM T_ALARM WHERE recno = " + first));
        assertEquals("", column("SELECT recno FROM T_SNOOZE"));

        AlarmDbHelper.getInstance(context).getWritableDatabase().execSQL("UPDATE T_ALARM SET skip = 1 WHERE recno = ?", new Object[]{second});
        fireTick(second, false);
        // Waits until the skip is cleared and ReceiverTick has released its wake lock, which marks
        // the tick's work as finished before checking that no service started.
        await(() -> column("SELECT skip FROM T_ALARM WHERE recno = " + second).equals("0") && ReceiverTick.wakeLock == null);
        assertNull(shadowOf((Application) context).getNextStartedService());
        assertTrue(SchedulingTest.armedTime(context, second) > System.currentTimeMillis());
    }

    /** Books a snooze for recno as ServiceAlarm does: its T_SNOOZE row and its tick. */
    private void bookSnooze(int recno) {
        // A fixed future time, 2030 January 1 at 7:05, with the month counted from 0.
        AlarmDbHelper.getInstance(context).getWritableDatabase().execSQL(
                "INSERT INTO T_SNOOZE (recno, year, month, day, hour, minute) VALUES (?, 2030, 0, 1, 7, 5)", new Object[]{recno});
        TalkingAlarmUtils.scheduleAlarmClock(context, recno, 2030, 0, 1, 7, 5, true);
    }

    /** Fires the tick the app booked in AlarmManager for recno. */
    private void fireTick(int recno, boolean snooze) {
        // Returns the first alarm with this recno whose snooze extra equals snooze; the default
        // !snooze keeps an intent without the extra from matching.
        ScheduledAlarm tick = shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("recno", 0) == recno
                        && shadowOf(a.operation).getSavedIntent().getBooleanExtra("snooze", !snooze) == snooze)
                .findFirst().orElseThrow();
        // Sends the booking's PendingIntent, as the system would at the trigger time.
        shadowOf(alarmManager).fireAlarm(tick);
    }

    private Intent awaitStartedService() {
        // peek leaves the intent in place; get then removes it, so the next wait sees the
        // following start.
        await(() -> shadowOf((Application) context).peekNextStartedService() != null);
        return shadowOf((Application) context).getNextStartedService();
    }

    private void assertReArmedBy(Intent intent) {
        // Nothing is armed before the broadcast, so whatever is armed afterwards comes from it.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        context.sendBroadcast(intent);
        // Two ticks, one for each enabled alarm.
        await(() -> shadowOf(alarmManager).getScheduledAlarms().size() == 2);
        assertArmed();
    }

    private void assertArmed() {
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        assertTrue(SchedulingTest.armedTime(context, first) > System.currentTimeMillis());
        assertTrue(SchedulingTest.armedTime(context, second) > System.currentTimeMillis());
    }

    private void assertBroadcast(String action) {
        List<Intent> intents = shadowOf((Application) context).getBroadcastIntents();
        // The list grows across the test, so only its last entry is checked.
        Intent last = intents.get(intents.size() - 1);
        assertEquals(action, last.getAction());
        assertEquals(context.getPackageName(), last.getPackage());
    }

    private String enableColumn() {
        return column("SELECT enable FROM T_ALARM ORDER BY recno");
    }

    private String column(String sql) {
        StringBuilder builder = new StringBuilder();
        try (Cursor c = AlarmDbHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Joins the values with single spaces, for example "1 1 1"; no rows give "".
                builder.append(builder.length() == 0 ? "" : " ").append(c.getInt(0));
            }
        }
        return builder.toString();
    }
}
