/*
 * Checks TalkingAlarmUtils' alarm booking against Robolectric's shadow AlarmManager and
 * NotificationManager. Each test writes T_ALARM rows directly with insertAlarm and then calls
 * rescheduleAlarm, cancelAlarm or updateStatusBarNotification. armedTime reads the result back by
 * finding the normal (non-snooze) ReceiverTick booking for a recno. Expected times are built by
 * at() from today's date, so several assertions choose between two days depending on whether 7:30
 * or 8:00 has already passed. The database helper is dropped before and after each test;
 * insertAlarm, armedTime and EVERY_DAY are package-visible so TriggerTest can use them.
 */
package net.raltatia.talking_alarm;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.receiver.ReceiverDismissed;
import net.raltatia.talking_alarm.receiver.ReceiverTick;

/**
 * The rules the scheduling jobs rest on: the next ring time of each repeat mode, the skip and holiday
 * rules of a tick, cancelling, and the status-bar notification of the next alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    /**
     * One flag for each of the columns week1 to week7; all ones make the alarm ring every day.
     */
    static final int[] EVERY_DAY = {1, 1, 1, 1, 1, 1, 1};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same system service the code under test books with, read back through shadowOf.
     */
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

    @Before
    public void setUp() {
        resetDatabase();
    }

    @After
    public void tearDown() {
        resetDatabase();
    }

    @Test
    public void nextRingTimeForEachRepeatMode() {
        int[] inTwoDays = new int[7];
        // Marks only the weekday two days ahead. DAY_OF_WEEK runs from 1 (Sunday), so the index is
        // that value minus one; for example, Wednesday (4) sets inTwoDays[3].
        inTwoDays[day(2).get(Calendar.DAY_OF_WEEK) - 1] = 1;
        int weekly = insertAlarm(context, "曜日", 7, 30, inTwoDays, true, false, false);
        // An all-zero week is the one-time mode.
        int once = insertAlarm(context, "1回", 7, 30, new int[7], true, false, false);
        int date = insertAlarm(context, "日付", 7, 30, date(day(3), 0), true, false, false);
        // The start date is three days back with a two-day interval, so the occurrences fall on
        // days -3, -1 and +1; the next one is tomorrow.
        int everyTwoDays = insertAlarm(context, "2日ごと", 7, 30, date(day(-3), 2), true, false, false);
        // A past date with no interval arms nothing, which armedTime reports as 0.
        int pastDate = insertAlarm(context, "過去", 7, 30, date(day(-1), 0), true, false, false);
        // The loop relies on the five inserts getting consecutive recnos, from weekly to pastDate.
        for (int recno = weekly; recno <= pastDate; recno++) {
            TalkingAlarmUtils.rescheduleAlarm(context, recno, true, true);
        }
        assertEquals(at(2, 7, 30), armedTime(weekly));
        // The one-time alarm rings at the next 7:30: today if that time is still ahead, otherwise
        // tomorrow.
        assertEquals(at(0, 7, 30) > System.currentTimeMillis() ? at(0, 7, 30) : at(1, 7, 30), armedTime(once));
        assertEquals(at(3, 7, 30), armedTime(date));
        assertEquals(at(1, 7, 30), armedTime(everyTwoDays));
        assertEquals(0, armedTime(pastDate));
    }

    /** On a tick a skipped or holiday occurrence does not ring; the skip is used up and a one-time alarm turns off. */
    @Test
    public void tickHonoursSkipHolidayAndOneTimeAlarms() {
        int skipped = insertAlarm(context, "スキップ", 7, 30, EVERY_DAY, true, true, false);
        // With skip set, the tick returns false, meaning nothing rings.
        assertFalse(TalkingAlarmUtils.rescheduleAlarm(context, skipped, false, false));
        // That tick also uses up the skip flag.
        assertEquals(0, column(skipped, "skip"));
        // The next occurrence is still armed after the skipped one.
        assertEquals(at(0, 7, 30) > System.currentTimeMillis() ? at(0, 7, 30) : at(1, 7, 30), armedTime(skipped));
        // The skip is now used up, so the next tick rings.
        assertTrue(TalkingAlarmUtils.rescheduleAlarm(context, skipped, false, false));

        int restsOnHoliday = insertAlarm(context, "祝日", 7, 30, EVERY_DAY, true, false, true);
        int ringsOnHoliday = insertAlarm(context, "祝日も", 7, 30, EVERY_DAY, true, false, false);
        Calendar today = Calendar.getInstance();
        // Inserts a holiday row for today. The month is stored from 0, as Calendar.MONTH gives it,
        // and the fourth column is the title.
        AlarmDbHelper.getInstance(context).getWritableDatabase().execSQL("INSERT INTO T_HOLIDAY VALUES (?, ?, ?, '祝日')",
                new Object[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)});
        // holiday 1 keeps the alarm silent on a holiday day, while the alarm with holiday 0 rings
        // anyway.
        assertFalse(TalkingAlarmUtils.rescheduleAlarm(context, restsOnHoliday, false, false));
        assertTrue(TalkingAlarmUtils.rescheduleAlarm(context, ringsOnHoliday, false, false));

        int once = insertAlarm(context, "1回", 7, 30, new int[7], true, false, false);
        // The one-time alarm rings once, then is disabled in the table and left unarmed, so a
        // further tick returns false.
        assertTrue(TalkingAlarmUtils.rescheduleAlarm(context, once, false, false));
        assertEquals(0, column(once, "enable"));
        assertEquals(0, armedTime(once));
        assertFalse(TalkingAlarmUtils.rescheduleAlarm(context, once, false, false));
    }

    @Test
    public void cancelledAlarmLeavesNothingArmed() {
        int recno = insertAlarm(context, "朝", 7, 30, EVERY_DAY, true, false, false);
        // Arms the normal tick; the scheduleAlarmClock call with true adds a second booking an
        // hour ahead, giving two scheduled alarms.
        TalkingAlarmUtils.rescheduleAlarm(context, recno, true, true);
        Calendar soon = day(0);
        soon.add(Calendar.HOUR_OF_DAY, 1);
        TalkingAlarmUtils.scheduleAlarmClock(context, recno, soon.get(Calendar.YEAR), soon.get(Calendar.MONTH),
                soon.get(Calendar.DAY_OF_MONTH), soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), true);
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // Cancels with false and then with true; after both calls nothing remains armed.
        TalkingAlarmUtils.cancelAlarm(context, recno, false);
        TalkingAlarmUtils.cancelAlarm(context, recno, true);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    /** The status-bar notification names the next alarm that rings (a skipped occurrence does not count). */
    @Test
    public void statusBarNotificationNamesNextAlarm() {
        // Both preferences are on for this test; the notification is then checked for two actions.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("show_statusbar", true).putBoolean("add_button", true).commit();
        // Rings at 8:00 every day but has skip set, so its next occurrence does not count.
        insertAlarm(context, "朝", 8, 0, EVERY_DAY, true, true, false);
        // A date alarm at noon two days ahead.
        insertAlarm(context, "昼", 12, 0, date(day(2), 0), true, false, false);
        // Disabled, so it is ignored even though its 0:00 time would come first.
        insertAlarm(context, "今", 0, 0, EVERY_DAY, false, false, false);
        TalkingAlarmUtils.updateStatusBarNotification(context);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("朝", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // If 8:00 is still ahead today, today's ring is skipped and the next one is tomorrow;
        // otherwise tomorrow's is skipped and the next one is the day after at 8:00, which is
        // still before the noon date alarm on that same day.
        long morning = at(0, 8, 0) > System.currentTimeMillis() ? at(1, 8, 0) : at(2, 8, 0);
        // Uses the default locale, so the weekday name matches whatever the notification formats.
        assertEquals(new SimpleDateFormat("M/d(E) H:mm", Locale.getDefault()).format(morning),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(2, notification.actions.length);
        // The delete intent goes to ReceiverDismissed with the DISMISSED_NOTIFICATION action,
        // which TriggerTest shows posting the notification again.
        Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(ReceiverDismissed.class.getName(), delete.getComponent().getClassName());
        assertEquals("net.raltatia.talking_alarm.action.DISMISSED_NOTIFICATION", delete.getAction());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_statusbar", false).commit();
        // With show_statusbar off, the same update removes the notification.
        TalkingAlarmUtils.updateStatusBarNotification(context);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    // ---- helpers shared with TriggerTest ----

    static int insertAlarm(Context context, String name, int hour, int minute, int[] week, boolean enable, boolean skip, boolean holiday) {
        // Copies week[0..6] into week1 to week7, with an empty sound and text and snooze_state 0.
        // The long row id from insert is returned as the int recno.
        ContentValues values = new ContentValues();
        values.put("alarm_name", name);
        values.put("hour", hour);
        values.put("minute", minute);
        for (int i = 0; i < 7; i++) {
            values.put("week" + (i + 1), week[i]);
        }
        values.put("alarm_sound", "");
        values.put("alarm_text", "");
        values.put("enable", enable ? 1 : 0);
        values.put("skip", skip ? 1 : 0);
        values.put("holiday", holiday ? 1 : 0);
        values.put("snooze_state", 0);
        return (int) AlarmDbHelper.getInstance(context).getWritableDatabase().insert("T_ALARM", null, values);
    }

    /** The trigger time of the normal tick armed for recno, or 0. */
    static long armedTime(Context context, int recno) {
        // Returns the first scheduled alarm whose intent targets ReceiverTick with this recno and
        // a snooze extra of false; an intent without the extra reads as true and is excluded.
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> {
                    Intent intent = shadowOf(alarm.operation).getSavedIntent();
                    return ReceiverTick.class.getName().equals(intent.getComponent().getClassName())
                            && intent.getIntExtra("recno", 0) == recno && !intent.getBooleanExtra("snooze", true);
                })
                .mapToLong(alarm -> alarm.triggerAtTime).findFirst().orElse(0);
    }

    private long armedTime(int recno) {
        return armedTime(context, recno);
    }

    private int column(int recno, String name) {
        // The column name is joined into the SQL; the row is assumed to exist, because moveToFirst
        // is not checked.
        try (Cursor c = AlarmDbHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT " + name + " FROM T_ALARM WHERE recno = ?", new String[]{String.valueOf(recno)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static Calendar day(int days) {
        // Now, shifted by the given number of days, with the time of day kept.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /** Week fields of a given date (week7 = 9), repeating every `interval` days when it is above 0. */
    private static int[] date(Calendar day, int interval) {
        // Indexes 3 and 4 are 0 and index 5 holds the interval; a value of 0 means a single date.
        return new int[]{day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, interval, 9};
    }

    private static long at(int days, int hour, int minute) {
        // Sets hour:minute:00.000 on day n in the default time zone, for comparison with trigger
        // times in milliseconds.
        Calendar calendar = day(days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
