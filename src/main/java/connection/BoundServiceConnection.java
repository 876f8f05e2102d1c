/*
 * Links the alarm screen and the ringing service in both directions once binding completes. On
 * connection the service is stored on the activity, and the activity's state listener is stored on
 * the service. On disconnection both links are cleared, so neither side keeps a reference to the
 * other.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.alarm.AlarmBinder;

import net.raltatia.talking_alarm.service.ServiceAlarm;
import net.raltatia.talking_alarm.ui.ActivityAlarm;

/**
 * アラーム画面と鳴動サービスをつなぐ接続です。
 * 接続するとサービスを画面に、画面のホルダーをサービスに渡します。
 */
public final class BoundServiceConnection implements ServiceConnection {
    /**
     * 接続の種別です (アラーム画面は 2)。
     */
    public final int kind;

    /**
     * サービスに接続するアラーム画面です。
     */
    public final ActivityAlarm activity;

    /**
     * コンストラクタです。
     *
     * @param kind 接続の種別
     * @param activity アラーム画面
     */
    public BoundServiceConnection(int kind, ActivityAlarm activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * 接続したサービスを画面に、画面のホルダーをサービスに設定します。
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Assumes the bound service returns an AlarmBinder; any other binder throws
        // ClassCastException here.
        ServiceAlarm service = ((AlarmBinder) binder).service;
        this.activity.alarmService = service;
        // The service updates the alarm text and finishes the screen through this holder
        service.activityRef = this.activity.getStateListener();
    }

    /**
     * 切断されたサービスと画面の参照を外します。
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceAlarm service = this.activity.alarmService;
        // Covers a disconnect that arrives when no service was stored.
        if (service != null) {
            service.activityRef = null;
        }
        this.activity.alarmService = null;
    }
}
