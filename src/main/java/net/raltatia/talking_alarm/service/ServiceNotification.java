/*
 * Exposes the running listener service through the static instance field, set in onCreate and null
 * again once onDestroy runs.
 */
package net.raltatia.talking_alarm.service;

import android.service.notification.NotificationListenerService;

public final class ServiceNotification extends NotificationListenerService {
    public static ServiceNotification instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass teardown begins.
        instance = null;
        super.onDestroy();
    }
}
