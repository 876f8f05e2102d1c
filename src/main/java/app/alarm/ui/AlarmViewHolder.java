/*
 * Holds the views of one alarm row and turns taps on the row into changes to the alarm table
 * through ActivityMain. The constructor finds the row views and attaches listeners: the enable
 * switch gets a touch listener and a checked-change listener, and the skip checkbox, the snooze
 * text and the whole row all go to onClick. onClick takes the adapter position and stores it in
 * the activity's scrollPosition. It then flips the skip flag, clears the snooze or opens an action
 * menu. Each branch runs only if the matching adapter callback is set.
 */
package app.alarm.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import listener.TouchListener;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivityMain;
import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;

public final class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;

    // ── View references ───────────────────────────────────────────────────────
    public final SwitchCompat s_enable;
    public final TextView     tv_alarm_name;
    public final TextView     tv_time;
    public final TextView     tv_week;
    public final TextView     tv_talk;
    public final TextView     tv_alarm_text;
    public final CheckBox     cb_skip;
    public final TextView     tv_snooze;


    /** Back-reference to the adapter — used by OnClickListener to reach callbacks. */
    public final AlarmAdapter adapter;

    public boolean isChecking;

    public AlarmViewHolder(AlarmAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        s_enable = view.findViewById(R.id.S_ENABLE);
        tv_alarm_name = view.findViewById(R.id.TV_ALARM_NAME);
        tv_time = view.findViewById(R.id.TV_TIME);
        tv_week = view.findViewById(R.id.TV_WEEK);
        tv_talk = view.findViewById(R.id.TV_TALK);
        tv_alarm_text = view.findViewById(R.id.TV_ALARM_TEXT);
        cb_skip = view.findViewById(R.id.CB_SKIP);
        tv_snooze = view.findViewById(R.id.TV_SNOOZE_INFO);
        s_enable.setOnTouchListener(new TouchListener(1, this));
        s_enable.setOnCheckedChangeListener(new AlarmCheckedListener(this, adapter));
        cb_skip.setOnClickListener(this);
        tv_snooze.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    // ── OnClickListener on cb_skip / tv_snooze / itemView ────────────────────
    /**
     * Routes click events to the appropriate [AlarmAdapter] callback.
     *
     * All three targets (cb_skip, tv_snooze, itemView) share one [onClick]
     * method, differentiated by identity check on [view].
     */
    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is no
        // longer bound to a row, so such clicks are dropped.
        if (position <= -1) return;

        final AlarmAdapter a = adapter;

        if (view == cb_skip) {
            MainActivityHolder onSkipToggle = a.onSkipToggle;
            if (onSkipToggle != null) {
                final ActivityMain mainActivity = onSkipToggle.activity;
                // The steps below read the alarm back through the activity's adapter at
                // scrollPosition, so this must be set before them.
                mainActivity.scrollPosition = position;

                // The new value is the opposite of the stored one: a row with skip false is
                // written as true.
                final boolean isSkip = !a.getAlarm(position).getSkip();

                SQLiteDatabase db = null;
                try {
                    db = AlarmDbHelper.Companion
                            .instance(mainActivity)
                            .getWritableDatabase();
                    // The update is kept only if setTransactionSuccessful is reached before
                    // endTransaction in the finally block.
                    db.beginTransactionNonExclusive();

                    ContentValues values = new ContentValues();
                    values.put("skip", Integer.valueOf(isSkip ? 1 : 0));
                    // Changing skip also resets the alarm's snooze_state to 0.
                    values.put("snooze_state", Integer.valueOf(0));

                    String recno = String.valueOf(
                            mainActivity.adapter.getAlarm(mainActivity.scrollPosition).getRecno()
                    );
                    // The row is matched by recno, passed as a bound argument.
                    db.update("T_ALARM", values, "recno = ?", new String[]{recno});

                    mainActivity.adapter.getAlarm(mainActivity.scrollPosition).setSkip(isSkip);
                    
                    // The refresh is posted to the RecyclerView's message queue, so it runs after
                    // this click handler returns.
                    mainActivity.recyclerView.post(
                        new MainRunnable(mainActivity, 1));

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                // Errors are reported, not rethrown, so the status bar update below still runs.
                AlarmDbHelper.Companion.reportError(mainActivity, e);
            } finally {
                    // db is still null here if getWritableDatabase threw.
                    AlarmDbHelper.Companion.endTransaction(db);
                }
                // This runs after the transaction ends, whether or not the update succeeded.
                TalkingAlarmUtils.updateStatusBarNotification(mainActivity);
            }

        } else if (view == tv_snooze) {
            MainActivityHolder onSnoozeClick = a.onSnoozeClick;
            if (onSnoozeClick != null) {
                final ActivityMain mainActivity2 = onSnoozeClick.activity;
                mainActivity2.scrollPosition = position;

                SQLiteDatabase db = null;
                try {
                    db = AlarmDbHelper.Companion.instance(mainActivity2).getWritableDatabase();
                    db.beginTransactionNonExclusive();

                    ContentValues values = new ContentValues();
                    // Clearing a snooze resets snooze_state in T_ALARM and deletes the alarm's
                    // T_SNOOZE rows, both keyed by the same recno.
                    values.put("snooze_state", Integer.valueOf(0));
                    db.update(
                            "T_ALARM",
                            values,
                            "recno = ?",
                            new String[]{String.valueOf(
                                    mainActivity2.adapter.getAlarm(mainActivity2.scrollPosition).getRecno())}
                    );

                    db.delete(
                            "T_SNOOZE",
                            "recno = ?",
                            new String[]{String.valueOf(
                                    mainActivity2.adapter.getAlarm(mainActivity2.scrollPosition).getRecno())}
                    );

                    // Empty snooze info makes the adapter hide the snooze text the next time the
                    // row is bound.
                    mainActivity2.adapter.getAlarm(mainActivity2.scrollPosition).setSnoozeInfo("");

                    mainActivity2.recyclerView.post(
                        new MainRunnable(mainActivity2, 0));

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    AlarmDbHelper.Companion.reportError(mainActivity2, e);
                } finally {
                    AlarmDbHelper.Companion.endTransaction(db);
                }

                // Because the catch block swallows errors, this cancel, the toast and the
                // notification update run even if the database step failed.
                TalkingAlarmUtils.cancelAlarm(
                        mainActivity2,
                        mainActivity2.adapter.getAlarm(mainActivity2.scrollPosition).getRecno(),
                        true
                );
                Toast.makeText(mainActivity2, R.string.msg_delete_snooze, Toast.LENGTH_SHORT).show();
                TalkingAlarmUtils.updateStatusBarNotification(mainActivity2);
            }

        } else {
            MainActivityHolder onMenuClick = a.onMenuClick;
            if (onMenuClick != null) {
                final ActivityMain mainActivity = onMenuClick.activity;
                mainActivity.scrollPosition = position;

                // Labels and icons line up by index: edit, copy, delete and test each have the
                // icon at the same index.
                List labels     = CollectionsKt.listOf(new String[]{mainActivity.getString(R.string.str_edit), mainActivity.getString(R.string.str_copy), mainActivity.getString(R.string.str_delete), mainActivity.getString(R.string.str_test)});
                List icons      = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.ic_action_edit), Integer.valueOf(R.drawable.ic_action_copy), Integer.valueOf(R.drawable.ic_action_delete), Integer.valueOf(R.drawable.ic_action_test)});
                IconListAdapter iconAdapter = new IconListAdapter(mainActivity, labels, icons);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity, 0);
                // The dialog title is the name of the tapped alarm.
                builder.setTitle(a.getAlarm(mainActivity.scrollPosition).getAlarmName());
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButton(R.string.str_cancel, null);
                // A tap on a menu entry goes to AlarmDialogClickListener with the activity and
                // this adapter.
                builder.setAdapter(iconAdapter, new AlarmDialogClickListener(mainActivity, 1, a));
                builder.show();
            }
        }
    }
}
