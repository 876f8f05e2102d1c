/*
 * Loads every alarm row, together with any pending snooze time, from the alarm database into a
 * list for the main activity; it runs as a coroutine body with no suspension points. invokeSuspend
 * reads the sort setting from the activity's preferences and builds one SELECT that left-joins
 * T_ALARM to T_SNOOZE on recno, ordered by that setting. It then copies each cursor row into a
 * DataAlarm and returns a ListResult. Exceptions raised while opening the database or reading rows
 * become a DatabaseCleanup.error result carrying the message, rather than propagating.
 */
package app.alarm.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import java.util.ArrayList;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;
import app.alarm.store.SettingsPrefs;
import app.util.TalkingAlarmUtils;

import kotlin.coroutines.Continuation;

import result.DatabaseCleanup;

import kotlin.Unit;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Coroutine for database I/O.
 */
public final class LoadAlarmsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final ActivityMain activity;

  /**
   * An arity of 2 matches invoke, which takes a scope and a continuation.
   */
  public LoadAlarmsCoroutine(final ActivityMain main, final Continuation continuation) {
    super(2, continuation);
    this.activity = main;
  }

  @Override
  public final Continuation create(final Object argument, final Continuation continuation) {
    return new LoadAlarmsCoroutine(activity, continuation);
  }

  @Override
  public final Object invoke(final Object argument, final Object continuation) {
    CoroutineScope scope = (CoroutineScope) argument;
    Continuation context = (Continuation) continuation;
    // Each call builds a fresh instance through create, so separate launches share no state, and
    // then runs the body with Unit as the resume value.
    return ((LoadAlarmsCoroutine) create(scope, context)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object args) {

    // Rethrows if the resume value carries a failure.
    ResultKt.throwOnFailure(args);

    ActivityMain main = activity;
    ArrayList<DataAlarm> list = new ArrayList<>();

    // This lookup sits outside the try, so a missing preferences object ends in a throw rather
    // than an error result.
    SettingsPrefs prefs = main.prefs;
    if (prefs == null) {
      fi1.s("mPrefs");
      throw null;
    }
    int sort = prefs.preferences.getInt("sort", 0);

    try {
      // Get DB
      AlarmDbHelper dbHelper = AlarmDbHelper.Companion.instance(main);
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      fi1.f(db, "getReadableDatabase(...)");

      // Build SQL statement
      StringBuilder sql = new StringBuilder(" SELECT TALM.*, TSNZ.year   AS snooze_year,");
      sql.append(" TSNZ.month  AS snooze_month, TSNZ.day    AS snooze_day, TSNZ.hour   AS snooze_hour,");
      sql.append(" TSNZ.minute AS snooze_minute FROM T_ALARM TALM LEFT JOIN T_SNOOZE TSNZ ON");
      sql.append("      TALM.recno = TSNZ.recno ORDER BY");

      // Sort values 0 to 3 each add ordering columns, and cases 1 to 3 end with recno so that rows
      // equal on the other keys keep a stable order. For sort 1, alarms at 06:30 and 07:00 come
      // out with 06:30 first.
      switch (sort) {
        case 0:
          // Recno
          sql.append(" TALM.recno");
          break;
        case 1:
          // Hour, minute, recno
          sql.append(" TALM.hour, TALM.minute, TALM.recno");
          break;
        case 2:
          // Name, hour, minute
          sql.append(" TALM.alarm_name, TALM.hour, TALM.minute, TALM.recno");
          break;
        case 3:
          // Enabled first, then hour, minute
          sql.append(" TALM.enable DESC, TALM.hour, TALM.minute, TALM.recno");
          break;
      }

      // A null cursor skips the loop, and an empty list is returned.
      Cursor c = db.rawQuery(sql.toString(), null);
      if (c != null) {
        try {
          // c has next, create class and add to list
          while (c.moveToNext()) {
            DataAlarm alarm = new DataAlarm();
            // Retrieve data
            alarm.setRecno(c.getInt(c.getColumnIndex("recno")));
            String alarmName = c.getString(c.getColumnIndex("alarm_name"));
            fi1.f(alarmName, "getString(...)");
            alarm.setAlarmName(alarmName);
            alarm.setHour(c.getInt(c.getColumnIndex("hour")));
            alarm.setMinute(c.getInt(c.getColumnIndex("minute")));
            alarm.setWeek1(c.getInt(c.getColumnIndex("week1")));
            alarm.setWeek2(c.getInt(c.getColumnIndex("week2")));
            alarm.setWeek3(c.getInt(c.getColumnIndex("week3")));
            alarm.setWeek4(c.getInt(c.getColumnIndex("week4")));
            alarm.setWeek5(c.getInt(c.getColumnIndex("week5")));
            alarm.setWeek6(c.getInt(c.getColumnIndex("week6")));
            alarm.setWeek7(c.getInt(c.getColumnIndex("week7")));
            String alarmSound = c.getString(c.getColumnIndex("alarm_sound"));
            fi1.f(alarmSound, "getString(...)");
            alarm.setAlarmSound(alarmSound);
            String alarmText = c.getString(c.getColumnIndex("alarm_text"));
            fi1.f(alarmText, "getString(...)");
            alarm.setAlarmText(alarmText);
            alarm.setTextStart(c.getInt(c.getColumnIndex("text_start")));
            alarm.setTextLoop(c.getInt(c.getColumnIndex("text_loop")));
            alarm.setVolume(c.getInt(c.getColumnIndex("volume")));
            alarm.setVolumeTts(c.getInt(c.getColumnIndex("volume_tts")));
            // Integer flags become true only when they equal 1, so enable 1 gives true, and 0 or
            // any other value gives false.
            alarm.setVibrator(c.getInt(c.getColumnIndex("vibrator")) == 1);
            alarm.setSnoozeInterval(c.getInt(c.getColumnIndex("snooze_interval")));
            alarm.setAutoSnooze(c.getInt(c.getColumnIndex("auto_snooze")) == 1);
            alarm.setSnoozeCnt(c.getInt(c.getColumnIndex("snooze_cnt")));
            alarm.setEnable(c.getInt(c.getColumnIndex("enable")) == 1);
            alarm.setSkip(c.getInt(c.getColumnIndex("skip")) == 1);
            alarm.setSnoozeState(c.getInt(c.getColumnIndex("snooze_state")));
            alarm.setHoliday(c.getInt(c.getColumnIndex("holiday")) == 1);
            alarm.setSoundLoop(c.getInt(c.getColumnIndex("sound_loop")));

            // Retrieve snooze data
            int snoozeYearIndex = c.getColumnIndex("snooze_year");
            // The LEFT JOIN leaves the snooze columns NULL for alarms with no T_SNOOZE row. Those
            // alarms get no snooze info set here; only joined rows get the formatted time.
            if (!c.isNull(snoozeYearIndex)) {
              alarm.setSnoozeInfo(TalkingAlarmUtils.formatSnoozeText(main,
                      c.getInt(c.getColumnIndex("snooze_year")),
                      c.getInt(c.getColumnIndex("snooze_month")),
                      c.getInt(c.getColumnIndex("snooze_day")),
                      c.getInt(c.getColumnIndex("snooze_hour")),
                      c.getInt(c.getColumnIndex("snooze_minute"))));
            }

            // Add to list
            list.add(alarm);
          }
        } catch (Throwable ex) {
          // On any failure inside the loop, the cursor is closed with that throwable and the
          // throwable is rethrown. Exceptions reach the outer catch, which turns them into an
          // error result.
          CloseableKt.closeFinally(c, ex);
          throw ex;
        }
        // On the normal path, the cursor is closed after the last row has been read.
        CloseableKt.closeFinally(c, null);
      }
      return new ListResult(list, false, "");
    } catch (Exception ex) {
      return DatabaseCleanup.error(ex.getMessage());
    }
  }

}
