/*
 * Answers a button press in main-screen dialogs, chosen by kind. Kind 0 stores the picked sort
 * row, closes the dialog and launches the coroutine from mainSyncContinuation in the activity's
 * scope. Every other kind deletes the alarm at the activity's scrollPosition. The two table
 * deletes and the adapter removal run in one transaction. Both scheduled broadcasts are then
 * cancelled, and the status bar notification is refreshed.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * メイン画面のダイアログのボタンです。kind 0 は並び順の選択、1 はアラーム削除の確認 (OK) です。
 */
public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final ActivityMain activity;
    public final int kind;

    public MainDialogListener(ActivityMain activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // which is the chosen row of arr_sort, which LoadAlarmsCoroutine reads as "sort".
                activity.prefs.preferences.edit().putInt("sort", which).apply();
                dialog.dismiss();
                // Launched after the preference write; apply() has already changed the in-memory
                // value, so a later read of "sort" sees the new row.
                BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, MainSyncContinuationKt.mainSyncContinuation(activity));
                return;
            default:
                // Any kind other than 0 ends up here, not only 1.
                deleteAlarm();
        }
    }

    /**
     * scrollPosition のアラームを T_ALARM と T_SNOOZE から消し、予約を取り消して一覧から外します。
     */
    private void deleteAlarm() {
        // The position is read once and used for both the lookup and the adapter removal, and the
        // recno is taken before the row leaves the list.
        int position = activity.scrollPosition;
        int recno = activity.adapter.getAlarm(position).getRecno();
        String[] args = new String[]{String.valueOf(recno)};
        SQLiteDatabase db = null;
        try {
            db = AlarmDbHelper.Companion.instance(activity).getWritableDatabase();
            // The two deletes share one transaction, so they commit or roll back together.
            db.beginTransactionNonExclusive();
            db.delete("T_ALARM", "recno = ?", args);
            db.delete("T_SNOOZE", "recno = ?", args);
            // The adapter row goes inside the try: if a delete throws first, the list keeps the
            // row and the transaction is never marked successful.
            activity.adapter.alarms.remove(position);
            activity.adapter.notifyItemRemoved(position);
            if (activity.adapter.alarms.isEmpty()) {
                activity.mTvEmpty.setVisibility(View.VISIBLE);
            }
            // Marked successful only after the list is updated; an exception before this leaves
            // endTransaction to roll both deletes back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AlarmDbHelper.Companion.reportError(activity, e);
        } finally {
            AlarmDbHelper.Companion.endTransaction(db);
        }
        // Cancellation runs outside the try, so both the normal (false) and the snooze (true)
        // schedule are cancelled even when the database delete failed.
        TalkingAlarmUtils.cancelAlarm(activity, recno, false);
        TalkingAlarmUtils.cancelAlarm(activity, recno, true);
        // Refreshed last, so its next-alarm lookup runs after the rows are gone.
        TalkingAlarmUtils.updateStatusBarNotification(activity);
    }
}
