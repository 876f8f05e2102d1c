package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.concurrent.Executor;

/**
 * API 29 以降のサービス接続を呼び出すクラスです。
 */
@RequiresApi(Build.VERSION_CODES.Q)
public final class BindCompat {
    private BindCompat() {
    }

    /**
     * コールバックを実行する Executor を指定して、サービスに接続します。
     *
     * @param flags 接続フラグ
     * @param context コンテクスト
     * @param intent 接続するサービスのインテント
     * @param connection サービス接続
     * @param executor コールバックを実行する Executor
     * @return 接続を開始できたら true
     */
    public static boolean bindService(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }
}
