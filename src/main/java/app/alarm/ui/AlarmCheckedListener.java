/*
 * Handles the enable switch of an alarm row in the main list. When the row's holder has flagged a
 * user check, it flips the alarm's stored enable state in T_ALARM, clears its snooze state and
 * in-memory snooze info, and deletes its T_SNOOZE rows. It then cancels both scheduled alarms for
 * the recno, reschedules only when the alarm is now enabled, and refreshes the status bar
 * notification. The row position is saved into the activity's scrollPosition first, and every
 * later lookup reads the alarm through that field.
 */
package app.alarm.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fi1;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import database.DatabaseCleanup;
import net.raltatia.talking_alarm.ui.ActivityMain;

public final class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {

	public final AlarmViewHolder viewHolder;

	public final AlarmAdapter adapter;

	public AlarmCheckedListener(AlarmViewHolder alarmViewHolder, AlarmAdapter alarmAdapter) {
		viewHolder = alarmViewHolder;
		adapter = alarmAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		AlarmViewHolder holder = viewHolder;
		fi1.g(holder, "this$0");
		AlarmAdapter alarmAdapter = adapter;
		fi1.g(alarmAdapter, "this$1");
		// Only a change flagged through isChecking is handled; the flag is cleared at once so the
		// same toggle is not processed twice, and changes made without it are ignored.
		if (holder.isChecking) {
			holder.isChecking = false;
			MainActivityHolder listener = alarmAdapter.onEnableToggle;
			if (listener != null) {
				int position = holder.getBindingAdapterPosition();
				ActivityMain mainActivity = listener.activity;
				mainActivity.scrollPosition = position;
				// The new state is the inverse of the stored one, not the isChecked argument: a
				// stored enabled alarm gives enable 0, a disabled one gives 1.
				int enable = !alarmAdapter.getAlarm(position).getEnable() ? 1 : 0;
				SQLiteDatabase database = null;
				try {
					database = AlarmDbHelper.Companion.instance(mainActivity).getWritableDatabase();
					database.beginTransactionNonExclusive();
					ContentValues contentValues = new ContentValues();
					contentValues.put("enable", Integer.valueOf(enable));
					// Disabling also resets skip to 0; enabling leaves skip as stored.
					if (enable == 0) {
						contentValues.put("skip", Integer.valueOf(0));
					}
					contentValues.put("snooze_state", Integer.valueOf(0));
					String[] alarmArgs = new String[1];
					AlarmAdapter alarmAdapter1 = mainActivity.adapter;
					if (alarmAdapter1 == null) {
						fi1.s("mAdapter");
						throw null;
					}
					alarmArgs[0] = String.valueOf(alarmAdapter1.getAlarm(mainActivity.scrollPosition).getRecno());
					database.update("T_ALARM", contentValues, "recno = ?", alarmArgs);
					String[] snoozeArgs = new String[1];
					AlarmAdapter alarmAdapter2 = mainActivity.adapter;
					if (alarmAdapter2 == null) {
						fi1.s("mAdapter");
						throw null;
					}
					snoozeArgs[0] = String.valueOf(alarmAdapter2.getAlarm(mainActivity.scrollPosition).getRecno());
					database.delete("T_SNOOZE", "recno = ?", snoozeArgs);
					AlarmAdapter alarmAdapter3 = mainActivity.adapter;
					if (alarmAdapter3 == null) {
						fi1.s("mAdapter");
						throw null;
					}
					// The adapter's alarm is updated to match the row written above.
					alarmAdapter3.getAlarm(mainActivity.scrollPosition).setEnable(enable != 0);
					if (enable == 0) {
						AlarmAdapter alarmAdapter4 = mainActivity.adapter;
						if (alarmAdapter4 == null) {
							fi1.s("mAdapter");
							throw null;
						}
						alarmAdapter4.getAlarm(mainActivity.scrollPosition).setSkip(false);
					}
					AlarmAdapter alarmAdapter5 = mainActivity.adapter;
					if (alarmAdapter5 == null) {
						fi1.s("mAdapter");
						throw null;
					}
					alarmAdapter5.getAlarm(mainActivity.scrollPosition).setSnoozeInfo("");
					View recyclerView = mainActivity.recyclerView;
					if (recyclerView == null) {
						fi1.s("mRvMain");
						throw null;
					}
					// View.post queues the runnable on the UI thread's message queue, so it runs
					// after this handler returns.
					recyclerView.post(new MainRunnable(mainActivity, 2));
					// Reached only if every step above succeeded; an exception jumps to the catch,
					// which logs it.
					database.setTransactionSuccessful();
				} catch (Exception e) {
					DatabaseCleanup.logException(mainActivity, e);
				} finally {
					DatabaseCleanup.closeDatabase(database);
				}
				AlarmAdapter alarmAdapter6 = mainActivity.adapter;
				if (alarmAdapter6 == null) {
					fi1.s("mAdapter");
					throw null;
				}
				// Runs whether or not the database update succeeded: both scheduled alarms for the
				// recno, the false and the true variant, are cancelled before any rescheduling.
				TalkingAlarmUtils.cancelAlarm(mainActivity, alarmAdapter6.getAlarm(mainActivity.scrollPosition).getRecno(), false);
				AlarmAdapter alarmAdapter7 = mainActivity.adapter;
				if (alarmAdapter7 == null) {
					fi1.s("mAdapter");
					throw null;
				}
				TalkingAlarmUtils.cancelAlarm(mainActivity, alarmAdapter7.getAlarm(mainActivity.scrollPosition).getRecno(), true);
				if (enable != 0) {
					AlarmAdapter alarmAdapter8 = mainActivity.adapter;
					if (alarmAdapter8 == null) {
						fi1.s("mAdapter");
						throw null;
					}
					TalkingAlarmUtils.rescheduleAlarm(mainActivity, alarmAdapter8.getAlarm(mainActivity.scrollPosition).getRecno(), true, true);
				}
				TalkingAlarmUtils.updateStatusBarNotification(mainActivity);
			}
		}
	}
}
