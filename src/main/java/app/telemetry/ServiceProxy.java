package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ua;

/** Binder proxy for the telemetry service. */
public final class ServiceProxy extends ua {
    /**
     * Passes binder, interface name and version unchanged to the base proxy.
     */
    public ServiceProxy(IBinder binder, String interfaceName, int version) {
        super(binder, interfaceName, version);
    }
}
