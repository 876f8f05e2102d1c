package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import alarm.task.TickAlarmHandlerKt;

import app.receiver.ReceiverTask;

public final class ReceiverTick extends BroadcastReceiver {
    /**
     * Static, so one lock is shared by every instance and outlives each onReceive call.
     */
    public static PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The work goes to a TickAlarmHandler, passed with this receiver to ReceiverTask.start.
        ReceiverTask.start(this, c -> TickAlarmHandlerKt.TickAlarmHandler(context, intent, c));
    }
}
