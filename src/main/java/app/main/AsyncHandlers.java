package app.main;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

/**
 * 非同期の Handler を作るクラスです。
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class AsyncHandlers {
    private AsyncHandlers() {
    }

    /**
     * 同期バリアに止められない Handler を作ります。
     *
     * @param looper ルーパー
     * @return 非同期の Handler
     */
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
