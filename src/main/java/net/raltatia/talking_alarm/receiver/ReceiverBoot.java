package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.BootCompletedHandlerKt;

import app.receiver.ReceiverTask;

/**
 * Builds a BootCompletedHandler from the delivered context and intent and hands it, with this
 * receiver, to ReceiverTask.start.
 */
public final class ReceiverBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverTask.start(this, c -> BootCompletedHandlerKt.BootCompletedHandler(context, intent, c));
    }
}
