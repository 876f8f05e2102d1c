package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.PackageReplacedHandlerKt;

import app.receiver.ReceiverTask;

/**
 * Builds a PackageReplacedHandler from the delivered context and intent and passes it, with this
 * receiver, to ReceiverTask.start.
 */
public final class ReceiverReplaced extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverTask.start(this, c -> PackageReplacedHandlerKt.PackageReplacedHandler(context, intent, c));
    }
}
