/*
 * Applies a snooze to the alarm row identified by recno, then refreshes the status bar
 * notification and the widgets for that alarm. With useDatabase set, it raises snooze_state in
 * T_ALARM and clears that alarm's T_SNOOZE rows inside one transaction; otherwise it reschedules
 * the alarm and writes the outcome into the shared BooleanRef. create passes the same BooleanRef
 * along, so the caller that built the first task can read the result after invoke returns.
 */
package alarm.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import database.DatabaseCleanup;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import functions.Operation;

import kotlin.jvm.internal.Ref;

public final class SnoozeTask extends SuspendLambda implements Operation {
    public final boolean useDatabase;
    public final Context context;
    public final int recno;

    /**
     * Receives the rescheduleAlarm result on the non-database path; the database path leaves it
     * unchanged.
     */
    public final Ref.BooleanRef state;

    public SnoozeTask(boolean useDatabase, Context context, int recno, Ref.BooleanRef flagRef, Continuation completion) {
        super(2, completion);
        this.useDatabase = useDatabase;
        this.context = context;
        this.recno = recno;
        this.state = flagRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SnoozeTask(useDatabase, this.context, this.recno, this.state, completion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object invoke(final Object value, final Object continuation) {
        SnoozeTask task = (SnoozeTask) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean useDatabase = this.useDatabase;
        int recno = this.recno;
        Context context = this.context;
        if (useDatabase) {
            fi1.g(context, "context");
            SQLiteDatabase db = null;
            try {
                db = AlarmDbHelper.Companion.instance(context).getWritableDatabase();
                db.beginTransactionNonExclusive();
                // One argument array serves the select, update and delete, so all three touch only
                // rows whose recno matches.
                String[] args = {String.valueOf(recno)};
                Cursor cursor = db.rawQuery(" SELECT snooze_state FROM T_ALARM WHERE recno = ?", args);
                // If the cursor is null or no row matches, state stays -1 and the stored value
                // becomes 0. Otherwise the stored value goes up by one, so 2 becomes 3.
                int state = -1;
                if (cursor != null) {
                    // カーソルは例外時も閉じてから再送出する。
                    try {
                        if (cursor.moveToFirst()) {
                            state = cursor.getInt(0);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(cursor, null);
                }
                // Inside this branch, state is the local int that shadows the BooleanRef field,
                // which this path never sets.
                int nextState = state + 1;
                ContentValues contentValues = new ContentValues();
                contentValues.put("snooze_state", Integer.valueOf(nextState));
                db.update("T_ALARM", contentValues, "recno = ?", args);
                db.delete("T_SNOOZE", "recno = ?", args);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure while opening, querying or writing skips setTransactionSuccessful and
                // goes to DatabaseCleanup.handleError; the notification and widgets below are
                // still refreshed.
                DatabaseCleanup.handleError(context, e);
            } finally {
                DatabaseCleanup.closeDatabase(db);
            }
            TalkingAlarmUtils.updateStatusBarNotification(context);
            TalkingAlarmUtils.updateWidgets(context, recno);
            return Unit.INSTANCE;
        }
        // Both false flags are passed through as they are, and the boolean result is kept in the
        // shared reference for the caller.
        boolean rescheduleAlarm = TalkingAlarmUtils.rescheduleAlarm(context, recno, false, false);
        state.element = rescheduleAlarm;
        TalkingAlarmUtils.updateStatusBarNotification(context);
        TalkingAlarmUtils.updateWidgets(context, recno);
        return Unit.INSTANCE;
    }
}
