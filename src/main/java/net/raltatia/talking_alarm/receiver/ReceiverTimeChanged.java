package net.raltatia.talking_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.task.TimeChangeHandlerKt;

import com.google.android.gms.internal.ads.qr0;

public final class ReceiverTimeChanged extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Builds a TimeChangeHandler from the delivered context and intent and passes it to qr0.g.
        qr0.g(this, c -> TimeChangeHandlerKt.TimeChangeHandler(context, intent, c));
    }
}
