/*
 * Keeps one process-wide record of service bindings made through it. Before binding, bind refuses
 * a target package flagged as stopped. It records each connection that is not a
 * ManagedServiceConnection in a concurrent map and drops that record again if binding throws or
 * returns false. unbind uses the record to pick which connection object to release, and removes
 * the record even when the release fails.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.util.TalkingAlarmUtils;

import app.binding.ManagedServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.compat.BindCompat;

import app.singleton.ClientHolder;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile ConnectionTracker instance;
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings = new ConcurrentHashMap<>();

    /**
     * The second null check under the lock stops two threads racing past the first check from each
     * building an instance.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        TalkingAlarmUtils.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 0x200000 marks an application that is in the stopped state
                if ((ClientHolder.getClient(context).getApplicationInfo(0, packageName).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!(serviceConnection instanceof ManagedServiceConnection)) {
            // putIfAbsent keeps the first stored object. A different object that is equal to it
            // only logs a warning, and the stored one stays in place.
            ServiceConnection previous = this.bindings.putIfAbsent(serviceConnection, serviceConnection);
            if (previous != null && serviceConnection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            boolean bound;
            try {
                // The executor variant is used only on API 29 and up when an executor is given;
                // otherwise the plain bindService is called.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = BindCompat.bindService(flags, context, intent, serviceConnection, executor);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable e) {
                // The record is removed before rethrowing, so a failed bind leaves no entry
                // behind.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bound) {
                // When the bind is refused, the entry is dropped so a later unbind takes the
                // direct path.
                this.bindings.remove(serviceConnection, serviceConnection);
                return false;
            }
            return true;
        }
        // Managed connections are bound the same way but never recorded.
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return BindCompat.bindService(flags, context, intent, serviceConnection, executor);
        }
        return context.bindService(intent, serviceConnection, flags);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // Managed or unrecorded connections are released as passed, and the listed exceptions from
        // a connection the system doesn't know are ignored.
        if ((serviceConnection instanceof ManagedServiceConnection) || !this.bindings.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                return;
            }
        }
        try {
            try {
                // The stored object is released, which may be an equal but different instance from
                // the argument.
                context.unbindService(this.bindings.get(serviceConnection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        } finally {
            // Runs even if unbindService throws something other than the caught exceptions, so the
            // map never keeps a stale entry.
            this.bindings.remove(serviceConnection);
        }
    }
}
