package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.TimeChangeHandlerKt;

import app.receiver.ReceiverTask;

public final class ReceiverTimeChanged extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Builds a TimeChangeHandler from the delivered context and intent and passes it to ReceiverTask.start.
        ReceiverTask.start(this, c -> TimeChangeHandlerKt.TimeChangeHandler(context, intent, c));
    }
}
