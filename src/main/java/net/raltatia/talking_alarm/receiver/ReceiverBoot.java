package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.BootCompletedHandlerKt;

import com.google.android.gms.internal.ads.qr0;

/**
 * Builds a BootCompletedHandler from the delivered context and intent and hands it, with this
 * receiver, to qr0.g.
 */
public final class ReceiverBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        qr0.g(this, c -> BootCompletedHandlerKt.BootCompletedHandler(context, intent, c));
    }
}
