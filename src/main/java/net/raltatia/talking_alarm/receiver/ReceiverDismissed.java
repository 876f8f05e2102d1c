package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.DismissNotificationTask;

import app.receiver.ReceiverTask;

/**
 * Builds a DismissNotificationTask from the delivered context and intent and passes it, with this
 * receiver, to ReceiverTask.start.
 */
public final class ReceiverDismissed extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverTask.start(this, new DismissNotificationTask(context, intent, null));
    }
}
