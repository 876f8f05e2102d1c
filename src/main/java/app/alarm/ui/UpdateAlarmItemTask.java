/*
 * A Runnable that reloads one alarm by id and puts it into the main activity's adapter list at a
 * given position, then tells the adapter only that row changed.
 */
package app.alarm.ui;

import com.google.android.gms.internal.ads.fi1;

import app.util.TalkingAlarmUtils;
import java.util.List;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityMain;

public final class UpdateAlarmItemTask implements Runnable {
   public final ActivityMain activity;
   public final int position;
   public final int alarmId;

   public UpdateAlarmItemTask(ActivityMain activityAlarm, int n, int n2) {
      this.activity = activityAlarm;
      this.position = n;
      this.alarmId = n2;
   }

   public final void run() {
      fi1.g(this.activity, "this$0");
      AlarmAdapter adapterAlarm = this.activity.adapter;
      // The adapter must be set when this runs, and position must lie within the alarms list, or
      // set throws IndexOutOfBoundsException.
      if (adapterAlarm != null) {
         // Reload the alarm and refresh its row
         DataAlarm dataAlarm = TalkingAlarmUtils.loadAlarm(this.activity, this.alarmId);
         List alarms = adapterAlarm.alarms;
         alarms.set(this.position, dataAlarm);
         adapterAlarm.notifyItemChanged(this.position);
      } else {
         fi1.s("mAdapter");
         throw null;
      }
   }
}
