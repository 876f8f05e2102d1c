/*
 * Creates and migrates the SQLite schema for alarms, alarm-text templates, holidays and pending
 * snoozes. It also offers a shared helper and error and transaction utilities through static
 * methods that all forward to one Companion object. The framework calls onConfigure on each open,
 * before onCreate or onUpgrade. onCreate builds the base tables and then applies the same
 * additions the upgrade steps make, so a fresh database and an upgraded one end with the same
 * tables and columns.
 */
package app.alarm.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.internal.ads.fi1;

import app.common.Companion;

import net.raltatia.talking_alarm.MyApplication;
import net.raltatia.talking_alarm.R;

/** Database helper. */
public final class AlarmDbHelper extends SQLiteOpenHelper {
    /**
     * Every static method below delegates to this single object, so getInstance, instance and the
     * three error methods share whatever state it keeps.
     */
    public static final Companion companion = new Companion(16, 0);
    public static AlarmDbHelper instance;

    /** Java の呼び出し元が AlarmDbHelper.Companion.xxx と書くためのコンパニオンです。 */
    public static final Companion Companion = companion;

    /** アプリで一つのヘルパーを返します。 */
    public static AlarmDbHelper getInstance(Context context) {
        return companion.getInstance(context);
    }

    /** {@link #getInstance(Context)} と同じです。 */
    public static AlarmDbHelper instance(Context context) {
        return companion.getInstance(context);
    }

    /** 例外を出力し、メッセージをトーストに出します。 */
    public static void handleError(Context context, Throwable error) {
        companion.reportError(context, error);
    }

    /** {@link #handleError(Context, Throwable)} と同じです。 */
    public static void handleException(Context context, Throwable error) {
        companion.reportError(context, error);
    }

    /** {@link #handleError(Context, Throwable)} と同じです。 */
    public static void logError(Context context, Throwable error) {
        companion.reportError(context, error);
    }

    /** 開いたままのトランザクションを終えます。 */
    public static void endTransaction(SQLiteDatabase db) {
        companion.endTransaction(db);
    }

    /**
     * Plain pass-through to SQLiteOpenHelper; the name and version given here decide which file
     * opens and whether onCreate or onUpgrade runs on first use.
     */
    public AlarmDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        fi1.g(db, "db");
        super.onConfigure(db);
        // Turning write-ahead logging off in onConfigure takes effect before any schema callback
        // or transaction runs, so the database keeps the rollback journal on every open.
        db.disableWriteAheadLogging();
    }    // onConfigure()

    @Override
    public void onCreate(SQLiteDatabase db) {
        fi1.g(db, "db");
        // One builder is reused for every statement; each later setLength(0) empties it first,
        // otherwise the next statement would be appended to the previous text and the SQL would be
        // invalid.
        final StringBuilder sql = new StringBuilder();

        // alarm table
        sql.append("CREATE TABLE T_ALARM");
        sql.append("(");
        // AUTOINCREMENT makes SQLite never reuse the recno of a deleted alarm for a new one.
        sql.append(        "recno           INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sql.append(        "alarm_name      TEXT,");
        sql.append(        "hour            INTEGER,");
        sql.append(        "minute          INTEGER,");
        // week1 to week7 are seven unconstrained INTEGER columns, so they hold exactly what
        // callers write, with no check on range.
        sql.append(        "week1           INTEGER,");
        sql.append(        "week2           INTEGER,");
        sql.append(        "week3           INTEGER,");
        sql.append(        "week4           INTEGER,");
        sql.append(        "week5           INTEGER,");
        sql.append(        "week6           INTEGER,");
        sql.append(        "week7           INTEGER,");
        sql.append(        "alarm_sound     TEXT,");
        sql.append(        "alarm_text      TEXT,");
        sql.append(        "text_start      INTEGER,");
        sql.append(        "text_loop       INTEGER,");
        sql.append(        "volume          INTEGER,");
        sql.append(        "vibrator        INTEGER,");
        sql.append(        "snooze_interval INTEGER,");
        sql.append(        "auto_snooze     INTEGER,");
        sql.append(        "snooze_cnt      INTEGER,");
        sql.append(        "enable          INTEGER,");
        sql.append(        "skip            INTEGER,");
        sql.append(        "snooze_state    INTEGER");
        sql.append(")");
        db.execSQL(sql.toString());

        // alarm text template table
        sql.setLength(0);
        sql.append("CREATE TABLE T_TEMPLATE");
        sql.append("(");
        sql.append(    "recno      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sql.append(    "alarm_text TEXT");
        sql.append(")");
        db.execSQL(sql.toString());

        // alarm text default template strings
        String[] items = MyApplication.instance.getResources().getStringArray(R.array.arr_template);
        for (String item : items) {
            ContentValues values = new ContentValues();
            values.put("alarm_text", item);
            db.insert("T_TEMPLATE", null, values);
        }

        // holiday
        sql.setLength(0);
        sql.append("CREATE TABLE T_HOLIDAY");
        sql.append("(");
        sql.append(    "year  INTEGER,");
        sql.append(    "month INTEGER,");
        sql.append(    "day   INTEGER,");
        sql.append(    "title TEXT,");
        // The composite key allows one row per calendar date, so a second insert for the same
        // year, month and day fails with a constraint error.
        sql.append(    "PRIMARY KEY(year,month,day)");
        sql.append(")");
        db.execSQL(sql.toString());

        // alarm table holiday
        sql.setLength(0);
        // These ALTER and UPDATE steps repeat the version 2 and 3 upgrades on the table just
        // created; it has no rows yet, so the UPDATE copies nothing, but columns and defaults end
        // up matching an upgraded database.
        sql.append("ALTER TABLE T_ALARM ADD COLUMN holiday INTEGER DEFAULT 0");
        db.execSQL(sql.toString());

        // alarm table sound loop
        sql.setLength(0);
        sql.append("ALTER TABLE T_ALARM ADD COLUMN sound_loop INTEGER DEFAULT 0");
        db.execSQL(sql.toString());

        // alarm table alarm volume and text volume
        sql.setLength(0);
        sql.append("ALTER TABLE T_ALARM ADD COLUMN volume_tts INTEGER DEFAULT 0");
        db.execSQL(sql.toString());
        sql.setLength(0);
        sql.append("UPDATE T_ALARM SET volume_tts = volume");
        db.execSQL(sql.toString());
        
        // snooze alarm table
        sql.setLength(0);
        sql.append("CREATE TABLE T_SNOOZE");
        sql.append("(");
        sql.append(    "recno  INTEGER,");
        sql.append(    "year   INTEGER,");
        sql.append(    "month  INTEGER,");
        sql.append(    "day    INTEGER,");
        sql.append(    "hour   INTEGER,");
        sql.append(    "minute INTEGER,");
        // With recno as the only key, T_SNOOZE holds at most one row per recno, each with a single
        // date and time.
        sql.append(    "PRIMARY KEY(recno)");
        sql.append(")");
        db.execSQL(sql.toString());
    }    // onCreate()

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        fi1.g(db, "db");
        StringBuilder sql;

        // The checks are not exclusive: each block runs when the stored version predates it. For
        // example, oldVersion 1 runs all three blocks in order, oldVersion 3 runs only the
        // T_SNOOZE block, and a database already at the newest version never reaches here.
        if (oldVersion < 2) {
            // holiday
            sql = new StringBuilder();
            sql.append("CREATE TABLE T_HOLIDAY");
            sql.append("(");
            sql.append(    "year  INTEGER,");
            sql.append(    "month INTEGER,");
            sql.append(    "day   INTEGER,");
            sql.append(    "title TEXT,");
            sql.append(    "PRIMARY KEY(year,month,day)");
            sql.append(")");
            db.execSQL(sql.toString());

            // alarm table holiday
            sql = new StringBuilder();
            sql.append("ALTER TABLE T_ALARM ADD COLUMN holiday INTEGER DEFAULT 0");
            db.execSQL(sql.toString());

            // alarm table sound loop
            sql = new StringBuilder();
            sql.append("ALTER TABLE T_ALARM ADD COLUMN sound_loop INTEGER DEFAULT 0");
            db.execSQL(sql.toString());
        }

        if (oldVersion < 3) {
            // alarm table alarm volume and text volume
            sql = new StringBuilder();
            sql.append("ALTER TABLE T_ALARM ADD COLUMN volume_tts INTEGER DEFAULT 0");
            db.execSQL(sql.toString());
            sql = new StringBuilder();
            // Rows that existed before the upgrade get volume_tts equal to their volume, instead
            // of keeping the column default 0.
            sql.append("UPDATE T_ALARM SET volume_tts = volume");
            db.execSQL(sql.toString());
        }

        if (oldVersion < 4) {
            // snooze alarm table
            sql = new StringBuilder();
            sql.append("CREATE TABLE T_SNOOZE");
            sql.append("(");
            sql.append(    "recno  INTEGER,");
            sql.append(    "year   INTEGER,");
            sql.append(    "month  INTEGER,");
            sql.append(    "day    INTEGER,");
            sql.append(    "hour   INTEGER,");
            sql.append(    "minute INTEGER,");
            sql.append(    "PRIMARY KEY(recno)");
            sql.append(")");
            db.execSQL(sql.toString());
        }
    }    // onUpgrade()
}
