package app.alarm.ui;

import com.google.android.gms.internal.ads.sr0;

import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * メイン画面に投げる処理です。kind 0-2 は scrollPosition の行を描き直し、3 (全オフ) と 4 (全オン) は一覧を読み直します。
 */
public final class MainRunnable implements Runnable {
    public final ActivityMain activity;
    public final int kind;

    public MainRunnable(ActivityMain activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            case 4:
                sr0.o(activity, null, MainReloadContinuationKt.mainReloadContinuation(activity), 3);
                return;
            default:
                activity.adapter.notifyItemChanged(activity.scrollPosition);
        }
    }
}
