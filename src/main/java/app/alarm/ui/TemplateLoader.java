/*
 * Reads every row of T_TEMPLATE in recno order into DataTemplate entries holding the record number
 * and alarm text, for the input dialog. An exception while opening or reading the database is
 * turned into a failure ListResult with its message. Otherwise the list is returned wrapped in a
 * ListResult, empty when the table has no rows.
 */
package app.alarm.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import java.util.ArrayList;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;
import kotlin.coroutines.Continuation;
import database.DatabaseCleanup;
import kotlin.jvm.functions.Function2;
import net.raltatia.talking_alarm.model.DataTemplate;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class TemplateLoader extends SuspendLambda implements Function2<Object, Object, Object> {

	public final InputDialogFragment dialog;

	public TemplateLoader(InputDialogFragment inputDialog, Continuation completion) {
		super(2, completion);
		dialog = inputDialog;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new TemplateLoader(dialog, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((TemplateLoader) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ListResult listResult;
		ResultKt.throwOnFailure(result);
		// A null activity throws here, outside the try, so it reaches the caller as an exception
		// rather than a failure result.
		FragmentActivity mActivity = dialog.mActivity;
		if (mActivity == null) {
			fi1.s("mActivity");
			throw null;
		}
		ArrayList arrayList = new ArrayList();
		try {
			SQLiteDatabase database = AlarmDbHelper.Companion.instance(mActivity).getReadableDatabase();
			fi1.f(database, "getReadableDatabase(...)");
			Cursor cursor = database.rawQuery(" SELECT * FROM T_TEMPLATE ORDER BY recno", null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						DataTemplate dataTemplate = new DataTemplate();
						// Columns are looked up by name, so their order in the table does not
						// matter.
						dataTemplate.setRecno(cursor.getInt(cursor.getColumnIndex("recno")));
						String str = cursor.getString(cursor.getColumnIndex("alarm_text"));
						fi1.f(str, "getString(...)");
						dataTemplate.setAlarmText(str);
						arrayList.add(dataTemplate);
					}
				} catch (Throwable th) {
					// closes the cursor while keeping the original failure
					CloseableKt.closeFinally(cursor, th);
					throw th;
				}
				// Closing on both the normal and the failing path releases the cursor before the
				// result is built.
				CloseableKt.closeFinally(cursor, null);
			}
			listResult = new ListResult(arrayList, false, "");
		} catch (Exception e) {
			listResult = DatabaseCleanup.failure(e.getMessage());
		}
		return listResult;
	}
}
