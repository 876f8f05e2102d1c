/*
 * Handles its launch intent without showing a screen: for ALL_OFF or ALL_ON it rewrites every
 * alarm row and reschedules, then sends any non-null action as a broadcast to this package and
 * finishes.
 */
package net.raltatia.talking_alarm.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import db.DatabaseCleanup;
import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;

import com.google.android.gms.internal.ads.fi1;

/** Turns all alarms on or off for the ALL_ON / ALL_OFF actions, then rebroadcasts the action. */
public final class ActivityCommand extends Activity {
    public void setAllEnabled(final boolean enabled) {
        SQLiteDatabase db = null;
        try {
            db = AlarmDbHelper.Companion.instance(this).getWritableDatabase();
            db.beginTransactionNonExclusive();
            final ContentValues values = new ContentValues();
            values.put("enable", enabled ? 1 : 0);
            // Skip is reset only when turning alarms off; turning them on keeps each alarm's skip
            // value.
            if (!enabled) values.put("skip", 0);
            values.put("snooze_state", 0);
            db.update("T_ALARM", values, null, null);
            db.delete("T_SNOOZE", null, null);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            // On failure the error is reported, setTransactionSuccessful is skipped, and the
            // rescheduling below still runs.
            DatabaseCleanup.reportError(this, e);
        } finally {
            DatabaseCleanup.finishTransaction(db);
        }
        TalkingAlarmUtils.rescheduleAllAlarms(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action = this.getIntent().getAction();
        if (action != null) {
            if (fi1.c("net.raltatia.talking_alarm.action.ALL_OFF", action))
                setAllEnabled(false);
            else if (fi1.c("net.raltatia.talking_alarm.action.ALL_ON", action))
                setAllEnabled(true);
            // Sent for every non-null action, even one that matched neither command or whose
            // update failed; setPackage limits delivery to this app.
            final Intent broadcast = new Intent(action);
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
        }
        finish();
    }
}
