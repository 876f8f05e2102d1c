/*
 * Robolectric tests of application start-up and of the SQLite layer behind AlarmDbHelper. They
 * cover night mode chosen from a stored preference, the tables and seed rows of a new database,
 * upgrades of hand-built version 1 to 3 files, and reading an alarm back through
 * TalkingAlarmUtils.loadAlarm. Every test starts and ends with resetDatabase, and tearDown also
 * restores the system-following night mode. The strings helper collects the first column of a
 * query as text, so whole rows can be compared as one concatenated string.
 */
package net.raltatia.talking_alarm;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.model.DataAlarm;

/**
 * The application object and the database every job reads and writes through.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The Robolectric application, which the night-mode test casts to MyApplication.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetDatabase();
    }

    @After
    public void tearDown() {
        resetDatabase();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }


    /** The application applies the night mode stored under "night_mode" when it starts. */
    @Test
    public void applicationAppliesStoredNightMode() {
        MyApplication application = (MyApplication) context;
        // The stored value "1" must give MODE_NIGHT_YES and "0" MODE_NIGHT_NO; calling onCreate
        // again makes the application read the preference anew.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("night_mode", "1").commit();
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("night_mode", "0").commit();
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** A new database holds the four tables, and T_TEMPLATE holds the texts of arr_template. */
    @Test
    public void newDatabaseHasTablesAndTemplates() {
        SQLiteDatabase db = AlarmDbHelper.getInstance(context).getReadableDatabase();
        assertEquals(4, db.getVersion());
        // The LIKE pattern escapes the underscore, so only names starting with "T_" match, which
        // leaves out SQLite's and Android's own tables such as sqlite_sequence and
        // android_metadata.
        assertEquals(List.of("T_ALARM", "T_HOLIDAY", "T_SNOOZE", "T_TEMPLATE"),
                strings(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'T\\_%' ESCAPE '\\' ORDER BY name"));
        // Templates are compared in recno order, so the seed rows must be stored in the order of
        // arr_template.
        assertArrayEquals(context.getResources().getStringArray(R.array.arr_template),
                strings(db, "SELECT alarm_text FROM T_TEMPLATE ORDER BY recno").toArray());
    }

    /** A database of version 1, 2 or 3 is upgraded in place and keeps its rows. */
    @Test
    public void upgradeKeepsRows() {
        // Each array holds one step of schema: v1 builds T_ALARM and T_TEMPLATE, v2 adds T_HOLIDAY
        // with the holiday and sound_loop columns, and v3 adds volume_tts; version N runs the
        // first N steps.
        String[] v1 = {"CREATE TABLE T_ALARM (recno INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, alarm_name TEXT, hour INTEGER,"
                + " minute INTEGER, week1 INTEGER, week2 INTEGER, week3 INTEGER, week4 INTEGER, week5 INTEGER, week6 INTEGER,"
                + " week7 INTEGER, alarm_sound TEXT, alarm_text TEXT, text_start INTEGER, text_loop INTEGER, volume INTEGER,"
                + " vibrator INTEGER, snooze_interval INTEGER, auto_snooze INTEGER, snooze_cnt INTEGER, enable INTEGER,"
                + " skip INTEGER, snooze_state INTEGER)",
                "CREATE TABLE T_TEMPLATE (recno INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, alarm_text TEXT)"};
        String[] v2 = {"CREATE TABLE T_HOLIDAY (year INTEGER, month INTEGER, day INTEGER, title TEXT, PRIMARY KEY(year,month,day))",
                "ALTER TABLE T_ALARM ADD COLUMN holiday INTEGER DEFAULT 0", "ALTER TABLE T_ALARM ADD COLUMN sound_loop INTEGER DEFAULT 0"};
        String[] v3 = {"ALTER TABLE T_ALARM ADD COLUMN volume_tts INTEGER DEFAULT 0"};
        String[][] steps = {v1, v2, v3};
        for (int version = 1; version <= 3; version++) {
            // Each pass starts from no database at all: the helper is reset, the file deleted, and
            // the databases directory created before the file is opened directly.
            resetDatabase();
            File file = context.getDatabasePath("talking_alarm.db");
            context.deleteDatabase("talking_alarm.db");
            file.getParentFile().mkdirs();
            // Opened without the helper, so none of its create or upgrade code runs while the old
            // schema is built.
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (int step = 0; step < version; step++) {
                for (String sql : steps[step]) {
                    old.execSQL(sql);
                }
            }
            ContentValues alarm = new ContentValues();
            alarm.put("alarm_name", "v" + version);
            alarm.put("volume", 6);
            // Only the version 3 schema has volume_tts, so only then can the row carry its own
            // value.
            if (version == 3) {
                alarm.put("volume_tts", 2);
            }
            old.insert("T_ALARM", null, alarm);
            ContentValues template = new ContentValues();
            template.put("alarm_text", "old");
            old.insert("T_TEMPLATE", null, template);
            // Stamping the version makes the helper treat the file as version N and upgrade it
            // from there to 4.
            old.setVersion(version);
            old.close();

            SQLiteDatabase db = AlarmDbHelper.getInstance(context).getReadableDatabase();
            assertEquals(4, db.getVersion());
            // The volume of the text starts equal to the alarm volume when the column is added.
            assertEquals(List.of("v" + version + " 6 " + (version == 3 ? 2 : 6) + " 0 0"),
                    strings(db, "SELECT alarm_name || ' ' || volume || ' ' || volume_tts || ' ' || holiday || ' ' || sound_loop FROM T_ALARM"));
            assertEquals(List.of("old"), strings(db, "SELECT alarm_text FROM T_TEMPLATE"));
            // UNION ALL keeps both counts even when equal, so the list has two entries: T_HOLIDAY
            // is empty and T_SNOOZE, absent from every old schema, exists after the upgrade and is
            // empty.
            assertEquals(List.of("0", "0"), strings(db, "SELECT COUNT(*) FROM T_HOLIDAY UNION ALL SELECT COUNT(*) FROM T_SNOOZE"));
        }
    }

    /** loadAlarm returns the stored row with its snooze line; recno 0 gives a new alarm. */
    @Test
    public void loadAlarmReturnsStoredRow() {
        SQLiteDatabase db = AlarmDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("alarm_name", "朝");
        values.put("hour", 6);
        values.put("minute", 45);
        values.put("week2", 1);
        values.put("week6", 1);
        values.put("alarm_sound", "content://media/internal/audio/media/7");
        values.put("alarm_text", "おはよう #WF");
        values.put("text_start", 2);
        values.put("text_loop", 1);
        values.put("volume", 4);
        values.put("volume_tts", 3);
        values.put("vibrator", 1);
        values.put("snooze_interval", 5);
        values.put("auto_snooze", 1);
        values.put("snooze_cnt", 2);
        values.put("enable", 1);
        values.put("skip", 1);
        values.put("snooze_state", -1);
        values.put("holiday", 1);
        values.put("sound_loop", 3);
        // The returned row id is used as the alarm's recno for the snooze row and the lookup.
        int recno = (int) db.insert("T_ALARM", null, values);
        // The snooze month is stored from 0, so 0 is shown as month 1, which is why the check
        // below expects "1/2" and "7:05" in the text.
        db.execSQL("INSERT INTO T_SNOOZE (recno, year, month, day, hour, minute) VALUES (?, 2030, 0, 2, 7, 5)", new Object[]{recno});

        // Arguments follow the inserted columns: week1 to week7 become 0,1,0,0,0,1,0; vibrator,
        // auto_snooze, enable, skip and holiday become true; text_start, text_loop and sound_loop
        // stay integers; the snooze text comes from formatSnoozeText.
        DataAlarm expected = new DataAlarm(recno, "朝", 6, 45, 0, 1, 0, 0, 0, 1, 0, "content://media/internal/audio/media/7",
                "おはよう #WF", 2, 1, 4, 3, true, 5, true, 2, true, true, -1, true, 3,
                TalkingAlarmUtils.formatSnoozeText(context, 2030, 0, 2, 7, 5));
        assertEquals(expected, TalkingAlarmUtils.loadAlarm(context, recno));
        assertTrue(expected.getSnoozeInfo().contains("1/2") && expected.getSnoozeInfo().contains("7:05"));

        // recno 0 matches no row, since AUTOINCREMENT ids start at 1, so a new alarm with recno 0
        // and an empty name is expected.
        DataAlarm fresh = TalkingAlarmUtils.loadAlarm(context, 0);
        assertEquals(0, fresh.getRecno());
        assertEquals("", fresh.getAlarmName());
    }

    /**
     * Reads column 0 of every row with getString, so numbers come back as text, COUNT(*) as "0"
     * for example; try-with-resources closes the cursor.
     */
    private static List<String> strings(SQLiteDatabase db, String sql) {
        List<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }
}
