// Stand-in for Google Play services' binder proxy base (BaseProxy, here named ua): the parent of
// app.telemetry.ServiceProxy. Nothing binds the telemetry service, so it only keeps its arguments.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class ua {
    public final IBinder binder;
    public final String interfaceName;
    public final int version;

    public ua(IBinder binder, String interfaceName, int version) {
        this.binder = binder;
        this.interfaceName = interfaceName;
        this.version = version;
    }
}
