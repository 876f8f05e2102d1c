/*
 * Builds the list a calendar dialog offers: it queries the calendar provider for calendars with
 * access level 700, turns each row into a DataCalendar, then appends two fixed entries from string
 * resources, the encircle calendar and a not-use entry. Success gives a ListResult; any caught
 * Exception gives a DatabaseCleanup failure carrying its message. invoke makes a fresh copy bound
 * to the given continuation and runs the body at once. The owner dialog's mActivity must be set
 * before this runs.
 */
package app.alarm.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import app.alarm.store.ListResult;
import kotlin.coroutines.Continuation;
import functions.Operation;
import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataCalendar;
import result.DatabaseCleanup;

public final class LoadCalendarsCoroutine extends SuspendLambda implements Operation {
    public final DialogCalendar owner;

    public LoadCalendarsCoroutine(DialogCalendar dialogCalendar, Continuation continuation) {
        super(2, continuation);
        this.owner = dialogCalendar;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadCalendarsCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCalendarsCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any query is made.
        ResultKt.throwOnFailure(obj);
        Context context = this.owner.mActivity;
        if (context != null) {
            ArrayList<DataCalendar> arrayList = new ArrayList<>();
            try {
                // Calendars the user owns (access level 700)
                Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{"_id", "calendar_displayName", "account_name"}, "((calendar_access_level = ?))", new String[]{"700"}, null);
                // A null cursor adds no provider rows, but the two fixed entries are still
                // appended and a success result is returned.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            DataCalendar dataCalendar = new DataCalendar();
                            // Columns are read by position in the projection: 0 is _id, 1 the
                            // display name, 2 the account name.
                            String id = cursor.getString(0);
                            fi1.f(id, "getString(...)");
                            dataCalendar.setCalendarId(id);
                            String name = cursor.getString(1);
                            fi1.f(name, "getString(...)");
                            dataCalendar.setCalendarName(name);
                            String accountName = cursor.getString(2);
                            fi1.f(accountName, "getString(...)");
                            dataCalendar.setAccountName(accountName);
                            arrayList.add(dataCalendar);
                        }
                        // The cursor is closed after the last row; an exception while closing
                        // turns the whole load into a failure result even though every row was
                        // read.
                        try {
                            CloseableKt.closeFinally(cursor, null);
                        } catch (Exception e) {
                            return DatabaseCleanup.failure(e.getMessage());
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            try {
                                CloseableKt.closeFinally(cursor, th);
                            } catch (Exception e) {
                                return DatabaseCleanup.failure(e.getMessage());
                            }
                            // An Exception rethrown here is caught by the outer handler and
                            // becomes a failure result; an Error is not an Exception and escapes
                            // this method.
                            throw th2;
                        }
                    }
                }
                // The fixed entries always follow the provider rows, in this order: encircle
                // calendar first, then the not-use entry.
                DataCalendar encircleCalendar = new DataCalendar();
                String string = context.getString(R.string.str_encircle_calendar_id);
                fi1.f(string, "getString(...)");
                encircleCalendar.setCalendarId(string);
                String string2 = context.getString(R.string.str_encircle_calendar);
                fi1.f(string2, "getString(...)");
                encircleCalendar.setCalendarName(string2);
                encircleCalendar.setAccountName("");
                arrayList.add(encircleCalendar);
                DataCalendar notUseCalendar = new DataCalendar();
                // The not-use entry is the only one built here with an empty calendar id; both
                // fixed entries have an empty account name.
                notUseCalendar.setCalendarId("");
                String string3 = context.getString(R.string.str_not_use);
                fi1.f(string3, "getString(...)");
                notUseCalendar.setCalendarName(string3);
                notUseCalendar.setAccountName("");
                arrayList.add(notUseCalendar);
                return new ListResult(arrayList, false, "");
            } catch (Exception e) {
                return DatabaseCleanup.failure(e.getMessage());
            }
        }
        // Reached only when the owner's mActivity is null; no result comes back on this path,
        // since if fi1.s returns, throw null raises a NullPointerException.
        fi1.s("mActivity");
        throw null;
    }
}
