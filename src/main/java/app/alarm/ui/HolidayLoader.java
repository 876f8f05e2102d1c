/*
 * Loads holidays from the current year onward for the holiday dialog. Rows come back ordered by
 * year, month and day and become DataHoliday entries, with a header entry holding only the year
 * inserted before each new year. An exception from opening or reading the database becomes a
 * failure ListResult carrying its message instead of propagating.
 */
package app.alarm.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Calendar;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;
import kotlin.coroutines.Continuation;
import database.DatabaseCleanup;
import functions.Operation;
import net.raltatia.talking_alarm.model.DataHoliday;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class HolidayLoader extends SuspendLambda implements Operation {

	public final HolidayDialogFragment dialog;

	public HolidayLoader(HolidayDialogFragment select, Continuation completion) {
		super(2, completion);
		dialog = select;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new HolidayLoader(dialog, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((HolidayLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ListResult listResult;

		ResultKt.throwOnFailure(result);
		FragmentActivity mActivity = dialog.requireActivity();
		if (mActivity == null) {
			fi1.s("mActivity");
			throw null;
		}
		ArrayList arrayList = new ArrayList();
		try {
			SQLiteDatabase database = AlarmDbHelper.Companion.instance(mActivity).getReadableDatabase();
			fi1.f(database, "getReadableDatabase(...)");
			// Columns are read by position below, so T_HOLIDAY's column order must be year, month,
			// day, title.
			Cursor cursor = database.rawQuery(" SELECT * FROM T_HOLIDAY WHERE year >= ? ORDER BY year,month,day", new String[]{String.valueOf(Calendar.getInstance().get(Calendar.YEAR))});
			if (cursor != null) {
				try {
					// Starting at 0 gives any nonzero first year a header. Example: two rows in
					// year Y and one in Y+1 give five entries: header Y, two holidays, header Y+1,
					// one holiday.
					int lastYear = 0;
					while (cursor.moveToNext()) {
						// a year header entry precedes the first holiday of each year
						if (lastYear != cursor.getInt(0)) {
							DataHoliday hol = new DataHoliday();
							hol.setYear(cursor.getInt(0));
							arrayList.add(hol);
						}

						DataHoliday dataHoliday = new DataHoliday();
						dataHoliday.setYear(cursor.getInt(0));
						dataHoliday.setMonth(cursor.getInt(1));
						dataHoliday.setDay(cursor.getInt(2));
						String str = cursor.getString(3);
						fi1.f(str, "getString(...)");
						dataHoliday.setTitle(str);
						arrayList.add(dataHoliday);
						lastYear = cursor.getInt(0);
					}
				} catch (Throwable th) {
					// closes the cursor while keeping the original failure
					CloseableKt.closeFinally(cursor, th);
					throw th;
				}
				// The cursor is closed on both the normal and the failing path.
				CloseableKt.closeFinally(cursor, null);
			}
			listResult = new ListResult(arrayList, false, "");
		} catch (Exception e) {
			listResult = DatabaseCleanup.failure(e.getMessage());
		}
		return listResult;
	}
}
