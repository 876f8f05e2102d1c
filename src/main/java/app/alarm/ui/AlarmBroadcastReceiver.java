/*
 * Reacts to alarm-status broadcasts for the main activity by posting work to a main-looper
 * Handler, and kind, fixed at construction, picks that work. Kinds 0 and 1 queue MainRunnable
 * actions 3 and 4. Other kinds look up the broadcast's recno in the activity's adapter and queue
 * an update of that one row.
 */
package app.alarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Broadcast receiver(s) for alarm status.
 */
public final class AlarmBroadcastReceiver extends BroadcastReceiver {

  public final int kind;
  public final ActivityMain main;
  public static final int ACTION_NONE = 0;

  public AlarmBroadcastReceiver(final ActivityMain main, final int selector) {
    this.kind = selector;
    this.main = main;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {

    // Kinds 0 and 1 post different MainRunnable actions. Any other kind refreshes one row by recno.
    switch (kind) {
      case 0:
        fi1.g(context, "context");
        fi1.g(intent, "intent");
        // Posting to a main-looper Handler queues the work as its own message, so it runs on the
        // main thread after onReceive returns.
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.post(new MainRunnable(main, 3));
        break;
      case 1:
        fi1.g(context, "context");
        fi1.g(intent, "intent");
        Handler handler1 = new Handler(Looper.getMainLooper());
        handler1.post(new MainRunnable(main, 4));
        break;
      default:
        fi1.g(context, "context");
        fi1.g(intent, "intent");
        // An intent without a recno extra reads as 0, and 0 is then matched like any other recno.
        int recno = intent.getIntExtra("recno", 0);
        AlarmAdapter alarmAdapter = main.adapter;
        if (alarmAdapter == null) {
          fi1.s("mAdapter");
          throw null;
        }
        int count = alarmAdapter.alarms.size();
        for (int i = 0; i < count; i++) {
          // データを取得
          AlarmAdapter adapter = main.adapter;
          if (adapter == null) {
            fi1.s("mAdapter");
            throw null;
          }
          // Only the first row whose recno matches is updated: for recnos [3, 7, 9] and recno 7,
          // position 1 is posted and the loop stops. With no match, nothing is posted.
          if (recno == adapter.getAlarm(i).getRecno()) {
            Handler handler0 = new Handler(Looper.getMainLooper());
            handler0.post(new UpdateAlarmItemTask(main, i, recno));
            break;
          }
        }
    }
  }
}
