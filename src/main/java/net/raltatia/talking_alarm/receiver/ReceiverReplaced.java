package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.PackageReplacedHandlerKt;

import com.google.android.gms.internal.ads.qr0;

/**
 * Builds a PackageReplacedHandler from the delivered context and intent and passes it, with this
 * receiver, to qr0.g.
 */
public final class ReceiverReplaced extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        qr0.g(this, c -> PackageReplacedHandlerKt.PackageReplacedHandler(context, intent, c));
    }
}
